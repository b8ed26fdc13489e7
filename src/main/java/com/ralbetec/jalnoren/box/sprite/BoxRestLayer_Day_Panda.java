/*
 * Panda on the rest screen that plays an intro, speaks the long rest message with a talking
 * animation, and then idles until tapped. A tap cuts the idle, plays the short clip with a brief
 * talk, and returns to idle. Touch stays off while any of these sequences runs. CallFunc reaches
 * changeTalkImg and enableTouched by name, so those methods must keep their names.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.LanguageUtil;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;

public class BoxRestLayer_Day_Panda extends SYSprite {

	public BoxRestLayer_Day_Panda() {
		// Starts on the first intro frame of the box_rest_panda texture; touch is held off until
		// the intro finishes.
		super(Textures.box_rest_panda,SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "1.png"),360,134);
		setTouchEnabled(false);
		playAction();
	}
	
	public void playAction() {
		Animate animate1=getAnimate(0.3f, new WYRect[] { 
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "1.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "2.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "3.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "4.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "5.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "6.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "7.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "8.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "9.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "10.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda1.plist", "11.png"),
					});
		Animate aniamte2=getAnimate(0.5f, new WYRect[] { 
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "13.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "12.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "13.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "12.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "13.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "12.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "13.png")},true);
		// The texture swap must run between the two animations, because the talk frames come from
		// day_panda2 on box_rest_panda2, not from the day_panda1 texture.
		CallFunc changeTalkImg=(CallFunc) CallFunc.make(this, "changeTalkImg").autoRelease();
		CallFunc enableTouched=(CallFunc) CallFunc.make(this, "enableTouched").autoRelease();
		Sequence seq=(Sequence) Sequence.make(
				animate1,changeTalkImg, aniamte2,(DelayTime)DelayTime.make(0.5f).autoRelease(),enableTouched).autoRelease();
    	runAction(seq);
	}
	
	/**
	 * Called at the end of both sequences; it turns touch back on and starts the idle frames 14 to
	 * 17.
	 */
	public void enableTouched(){
		setTouchEnabled(true);
		playAnimate(0.4f, new WYRect[] { 
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "14.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "15.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "16.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "17.png"),
				},true);
	}
	
	public void changeTalkImg(){
		setTexture(Textures.box_rest_panda2);
		setTextureRect(SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "12.png"));
		// Same language choice as the back button, which stops this clip by the same path, so the
		// three branches must stay in step with it.
		if(LanguageUtil.isChinese()){
			AudioManager.playEffect("box/raw-zh/box_rest.ogg");
		}else if(LanguageUtil.isJanpnese()){
			AudioManager.playEffect("box/raw-ja/box_rest.ogg");
		}else{
			AudioManager.playEffect("box/raw/box_rest.ogg");
		}
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Disabled first so taps during the reply are ignored until enableTouched runs again.
		setTouchEnabled(false);
		if(LanguageUtil.isChinese()){
			AudioManager.playEffect("box/raw-zh/box_rest_short.ogg");
		}else if(LanguageUtil.isJanpnese()){
			AudioManager.playEffect("box/raw-ja/box_rest_short.ogg");
		}else{
			AudioManager.playEffect("box/raw/box_rest_short.ogg");
		}
		// Stops the idle animation so the talk frames don't compete with it.
		stopAllActions();
		Animate animate5=getAnimate(0.5f, new WYRect[] { 
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "13.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "12.png"),
				SYZwoptexManager.getFrameRect("box/rest/day_panda2.plist", "13.png"),
				});
		CallFunc cf2=(CallFunc) CallFunc.make(this, "enableTouched").autoRelease();
		DelayTime delay=(DelayTime) DelayTime.make(0.1f).autoRelease();
		Sequence seq=(Sequence) Sequence.make(animate5,delay,cf2).autoRelease();
    	runAction(seq);
		return true;
	}

}
