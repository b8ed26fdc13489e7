/*
 * Cloud sprite that drifts offsetX along x over duration seconds, then drifts back, forever.
 */
package com.ralbetec.jalnoren.box.sprite;

import com.ralbetec.jalnoren.base.SYSprite;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.opengl.Texture2D;

public class BoxLayer5_Cloud extends SYSprite {

	public BoxLayer5_Cloud(Texture2D texture, float x, float y,
			float duration, float offsetX) {
		super(texture,x,y);
		MoveBy moveBy=(MoveBy) MoveBy.make(duration, offsetX, 0).autoRelease();
		// The reverse cancels the forward move, so each cycle ends where it began; for example,
		// offsetX 40 swings between x and x+40.
		MoveBy moveBy2=(MoveBy) moveBy.reverse().autoRelease();
		Sequence seq=(Sequence) Sequence.make(moveBy,moveBy2).autoRelease();
		RepeatForever repeatForever=(RepeatForever) RepeatForever.make(seq).autoRelease();
		runAction(repeatForever);
	}

}
