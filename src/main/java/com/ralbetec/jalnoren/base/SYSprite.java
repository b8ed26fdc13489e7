/*
 * Wraps the engine Sprite with constructors and animation helpers. Every public constructor ends
 * in one of the four isBg forms, which build from a whole texture or a sub-rectangle, turn on
 * dithering when isBg is true, call autoRelease, and set a position when one is given. The shorter
 * forms pass isBg false. playAnimate builds and runs an animation on this sprite, while getAnimate
 * builds the same Animate and returns it without running it.
 */
package com.ralbetec.jalnoren.base;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class SYSprite extends Sprite {
	/**
	 * These are paired values: REALSE_ALL and LOADING are true, and their _NOT partners are false.
	 * None is final, so any code can reassign them.
	 */
	public static boolean REALSE_ALL  = true;
	public static boolean REALSE_ALL_NOT = false;
	public static boolean LOADING = true;
	public static boolean LOADING_NOT  = false;
	
	protected SYSprite(int pointer) {
		super(pointer);
	}

	public SYSprite(Texture2D tex) {
		this(tex, false);
	}
	
	public SYSprite(Texture2D tex,float x,float y) {
		this(tex, x,y,false);
	}
	
	public SYSprite(Texture2D tex,WYRect rect,float x, float y) {
		this(tex, rect,x,y, false);
	}

	public SYSprite(Texture2D tex, WYRect rect) {
		this(tex, rect, false);
	}
	
	/**
	 * isBg only decides dithering. With true, setDither(true) runs before autoRelease; with false,
	 * the sprite stays as the Sprite constructor made it.
	 */
	public SYSprite(Texture2D tex, boolean isBg) {
		super(tex);
		if(isBg){
			this.setDither(true);
		}
		autoRelease();
	}
	
	public SYSprite(Texture2D tex,float x,float y, boolean isBg) {
		super(tex);
		if(isBg){
			this.setDither(true);
		}
		autoRelease();
		setPosition(x, y);
	}
	
	public SYSprite(Texture2D tex,WYRect rect,float x,float y, boolean isBg) {
		super(tex,rect);
		if(isBg){
			this.setDither(true);
		}
		autoRelease();
		setPosition(x, y);
	}

	public SYSprite(Texture2D tex, WYRect rect, boolean isBg) {
		super(tex, rect);
		if(isBg){
			this.setDither(true);
		}
		autoRelease();
	}
	
	public void playAnimate(float duration,Texture2D[] tex){
		playAnimate(duration, tex, false);
	}

	/**
	 * The duration and texture array go straight to the Animation constructor. With isRepeat false
	 * the Animate runs once; with true it is wrapped in RepeatForever first.
	 */
	public void playAnimate(float duration,Texture2D[] tex,boolean isRepeat){
		Animation anim = (Animation) new Animation(0, duration,tex).autoRelease();
		Animate ani = (Animate) Animate.make(anim).autoRelease();
		if(isRepeat){
			Action act = (Action) RepeatForever.make(ani).autoRelease();
			runAction(act);
		}else{
			runAction(ani);
		}
	}
	
	
	public void playAnimate(float duration,WYRect[] rect){
		playAnimate(duration, rect, false);
	}
	
	public void playAnimate(float duration,WYRect[] rect,boolean isRepeat){
		// Rect frames start from an empty Animation(0, 0), and then one addFrame call adds the
		// whole rect array with the given duration.
		Animation anim = (Animation) new Animation(0, 0).autoRelease();
		anim.addFrame(duration, rect);
		Animate ani = (Animate) Animate.make(anim).autoRelease();
		if(isRepeat){
			Action act = (Action) RepeatForever.make(ani).autoRelease();
			runAction(act);
		}else{
			runAction(ani);
		}
	}
	
	public void playAnimate(float duration,WYRect[] rect,boolean isRepeat,boolean isSilent){
		Animation anim = (Animation) new Animation(0, 0).autoRelease();
		anim.addFrame(duration, rect);
		Animate ani = (Animate) Animate.make(anim,isSilent).autoRelease();
		if(isRepeat){
			Action act = (Action) RepeatForever.make(ani).autoRelease();
			runAction(act);
		}else{
			runAction(ani);
		}
	}
	
	/**
	 * This builds the Animate the same way as the matching playAnimate but does not run it, so the
	 * caller decides when or in what sequence it runs.
	 */
	public Animate getAnimate(float duration,WYRect[] rect){
		Animation anim = (Animation) new Animation(0, 0).autoRelease();
		anim.addFrame(duration, rect);
		Animate ani = (Animate) Animate.make(anim).autoRelease();
		return ani;
	}
	
	public Animate getAnimate(float duration,WYRect[] rect,boolean isSilent){
		Animation anim = (Animation) new Animation(0, 0).autoRelease();
		anim.addFrame(duration, rect);
		Animate ani = (Animate) Animate.make(anim,isSilent).autoRelease();
		return ani;
	}
	
	public Animate getAnimate(float duration,Texture2D[] tex,boolean isSilent){
		Animation anim = (Animation) new Animation(0, duration,tex).autoRelease();
		Animate ani = (Animate) Animate.make(anim,isSilent).autoRelease();
		return ani;
	}
	
}
