/*
 * Animated snail that walks back and forth across the scene, flipping to face each new direction,
 * and pulses its size on tap. Each finished move's callback starts the next leg, so the patrol
 * never ends.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class BoxLayer5_Snail extends SYSprite {
	/**
	 * Direction of the leg that just finished; onStop reads it and then toggles it.
	 */
	boolean isRight=true;
	public BoxLayer5_Snail() {
		super(Textures.box_snail1);
		this.setPosition(68,447);
		playAnimate(0.4f, new Texture2D[]{Textures.box_snail1,Textures.box_snail2}, true);
		// The first leg runs right over 30 seconds, and later legs take 20. The distance is four
		// fifths of the box_bg5_2 width, so a width of 500 gives 400.
		MoveBy moveBy=(MoveBy) MoveBy.make(30, Textures.box_bg5_2.getWidth()*4f/5f, 0).autoRelease();
		runAction(moveBy);
		moveBy.setCallback(new SnailCallBack());
		setTouchEnabled(true);
	}
	
	public boolean wyTouchesBegan(MotionEvent event) {
		AudioManager.playEffect("box/raw/box_click.ogg");
		ScaleTo scaleTo=(ScaleTo) ScaleTo.make(0.5f, 1f, 0.75f).autoRelease();
		ScaleTo scaleTo2=(ScaleTo) scaleTo.reverse().autoRelease();
		Sequence seq=(Sequence) Sequence.make(scaleTo, scaleTo2).autoRelease();
		runAction(seq);
		return true;
	}

	class SnailCallBack implements Action.Callback{
		public void onStart(int arg0) {
		}
		public void onStop(int arg0) {
			// After a rightward leg isRight is true, so the sprite flips to face left for the
			// return.
			setFlipX(isRight);
			if(isRight){
				MoveBy moveBy3=(MoveBy) MoveBy.make(20f, -Textures.box_bg5_2.getWidth()*4f/5f, 0).autoRelease();
				runAction(moveBy3);
				moveBy3.setCallback(new SnailCallBack());
			} else {
				MoveBy moveBy=(MoveBy) MoveBy.make(20f, Textures.box_bg5_2.getWidth()*4f/5f, 0).autoRelease();
				runAction(moveBy);
				moveBy.setCallback(new SnailCallBack());
			}
			isRight=!isRight;
		}
		public void onUpdate(int arg0, float arg1) {
		}
	};
}
