package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.base.SYSprite;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * Cloud of the balance scenes drifting left and back forever; cloud i goes 40*i units, one leg
 * taking 4+2*i seconds, so the two clouds do not move together.
 */
public class Cloud extends SYSprite {

	public static Cloud make(Texture2D tex, WYRect rect, int i, float x, float y) {
		return new Cloud(tex, rect, i, x, y);
	}

	protected Cloud(Texture2D tex, WYRect rect, int i, float x, float y) {
		super(tex, rect, x, y);
		// Cloud 0 moves 0 units, so it stays still. Cloud 1 goes 40 left in 6 s and cloud 2 goes
		// 80 left in 8 s. reverse() brings each one back every time.
		MoveBy moveBy = (MoveBy) MoveBy.make(4 + 2 * i, -40 * i, 0).autoRelease();
		Sequence seq = (Sequence) Sequence.make(moveBy, (MoveBy) moveBy.reverse().autoRelease()).autoRelease();
		runAction((RepeatForever) RepeatForever.make(seq).autoRelease());
	}
}
