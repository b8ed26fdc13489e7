/*
 * Shows a panda on the rest screen that plays a voiced greeting, falls asleep with a growing zzz
 * bubble and, once it accepts touches, wakes briefly when tapped before sleeping again. The
 * constructor starts playAction with touch off, and that sequence ends by calling sleep and then
 * enableTouched. The touch handler replays a shorter wake-up sequence that again ends in
 * enableTouched and sleep. The zzz sprite carries tag 10, which is how the touch handler finds and
 * removes it before sleep adds a fresh one.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.RemoveSelfCallBack;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.LanguageUtil;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class BoxRestLayer_Night_Panda extends SYSprite{
	public BoxRestLayer_Night_Panda() 
	{
		super(Textures.box_rest_panda,SYZwoptexManager.getFrameRect("box/rest/panda.plist", "1.png"),352,216);
		
		// Touch stays off until the opening sequence reaches enableTouched, so a tap cannot cut
		// into the greeting.
		setTouchEnabled(false);
		playAction();
	}

	public void playAction()
	{
		Animate animate_happy=getAnimate(0.2f,new WYRect[]{SYZwoptexManager.getFrameRect("box/rest/panda.plist", "1.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "2.png"),
				SYZwoptexManager.getFrameRect("box/rest/panda.plist", "1.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "3.png"),
				SYZwoptexManager.getFrameRect("box/rest/panda.plist", "1.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "2.png"),
				SYZwoptexManager.getFrameRect("box/rest/panda.plist", "1.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "3.png"),
				SYZwoptexManager.getFrameRect("box/rest/panda.plist", "1.png")});
		
		// the talking animation length follows the length of the voice clip for each language
		Animate animate_talk=null;
		// Chinese and Japanese get two cycles of frames 4 and 5, English gets three.
		if(LanguageUtil.isChinese()||LanguageUtil.isJanpnese())
		{
			animate_talk=getAnimate(0.5f,new WYRect[]{SYZwoptexManager.getFrameRect("box/rest/panda.plist", "4.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "5.png"),
					SYZwoptexManager.getFrameRect("box/rest/panda.plist", "4.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "5.png")});
		}
		else if(LanguageUtil.isEnglish())
		{
			animate_talk=getAnimate(0.5f,new WYRect[]{SYZwoptexManager.getFrameRect("box/rest/panda.plist", "4.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "5.png"),
					SYZwoptexManager.getFrameRect("box/rest/panda.plist", "4.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "5.png"),
					SYZwoptexManager.getFrameRect("box/rest/panda.plist", "4.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "5.png")});
		}
		CallFunc fun_sleep = (CallFunc) CallFunc.make(this, "sleep").autoRelease();
		CallFunc fun_enableTouch = (CallFunc) CallFunc.make(this, "enableTouched").autoRelease();
		CallFunc fun_talksound = (CallFunc) CallFunc.make(this, "talksound").autoRelease();
		
		// The voice and the happy animation start together, followed by talking, a 0.5 s pause and
		// sleep; touch turns on only 1 s after sleep, once the sleep loop and zzz are running.
		Sequence action = (Sequence) Sequence.make(fun_talksound,animate_happy,animate_talk,
				(DelayTime) DelayTime.make(0.5f).autoRelease() ,fun_sleep ,(DelayTime) DelayTime.make(1.0f).autoRelease(),fun_enableTouch).autoRelease();

		runAction(action);
	}
	
	public void enableTouched()
	{
		setTouchEnabled(true);
	}
	
	/**
	 * Every language other than Chinese and Japanese falls back to the default clip folder.
	 */
	public void talksound()
	{
		if(LanguageUtil.isChinese()){
			AudioManager.playEffect("box/raw-zh/box_rest.ogg");
		}else if(LanguageUtil.isJanpnese()){
			AudioManager.playEffect("box/raw-ja/box_rest.ogg");
		}else{
			AudioManager.playEffect("box/raw/box_rest.ogg");
		}
		
		
	}
	
	
	public void sleep()
	{
		// Loops frames 6 and 7 until stopAllActions in the touch handler ends it.
		playAnimate(1.0f, new WYRect[]{SYZwoptexManager.getFrameRect("box/rest/panda.plist", "6.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "7.png")}, true);

		addZzz();
	}
	
	public void addZzz()
	{
		SYSprite zzz = new SYSprite(Textures.box_rest_item,SYZwoptexManager.getFrameRect("box/rest/night_item.plist", "p1.png"));
		// Uses fixed fractions of the panda's size: on a 200 by 147 sprite the bubble sits at
		// (125, 40), and the touch handler reuses this point.
		zzz.setPosition(getWidth()*125f/200f,getHeight()*40f/147f);
		zzz.setAnchor(0.0f, 0.5f);
		zzz.setScale(0.0f);
		// Tag 10 is what wyTouchesBegan removes.
		zzz.setTag(10);
		addChild(zzz);

		
		CallFunc fun_next = (CallFunc) CallFunc.make(new TargetSelector(this, "scaleZzz(com.ralbetec.jalnoren.base.SYSprite)", new Object[]{zzz})).autoRelease();
		// Each cycle waits 1 s, grows the bubble from scale 0 to 1 over 1 s, then scaleZzz snaps
		// it back to 0, giving a 2 s pulse.
		Sequence seq = (Sequence)Sequence.make((DelayTime)DelayTime.make(1.0f).autoRelease(),(ScaleTo)ScaleTo.make(1.0f,0.0f,1.0f).autoRelease(),fun_next).autoRelease();
		RepeatForever re = (RepeatForever) RepeatForever.make(seq).autoRelease();
		zzz.runAction(re);
		
	}
	
	/**
	 * Reached by name through the TargetSelector, so the string there must match this signature.
	 */
	public void scaleZzz(SYSprite item)
	{
		item.setScale(0.0f);
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		
		AudioManager.playEffect("box/raw/box_explode.ogg");
		
		// Touch goes off first so another tap cannot restart the wake-up before enableTouched
		// runs.
		setTouchEnabled(false);
		
		removeChild(10, true);
		
		// Ends the sleep loop and anything left of the opening sequence.
		stopAllActions();
		
		setTextureRect(SYZwoptexManager.getFrameRect("box/rest/panda.plist", "6.png"));
		Animate ani_1= getAnimate(0.3f, new WYRect[]{SYZwoptexManager.getFrameRect("box/rest/panda.plist", "8.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "7.png"),
				SYZwoptexManager.getFrameRect("box/rest/panda.plist", "8.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "7.png")});
		
		Animate ani_2= getAnimate(0.5f,new WYRect[]{SYZwoptexManager.getFrameRect("box/rest/panda.plist", "9.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "10.png"),
				SYZwoptexManager.getFrameRect("box/rest/panda.plist", "9.png"),SYZwoptexManager.getFrameRect("box/rest/panda.plist", "10.png")});
		
		CallFunc fun_sleep = (CallFunc) CallFunc.make(this, "sleep").autoRelease();
		CallFunc fun_enableTouch = (CallFunc) CallFunc.make(this, "enableTouched").autoRelease();
		CallFunc fun_talksound = (CallFunc) CallFunc.make(this, "talkShortSound").autoRelease();
		// Here touch returns before sleep, so the next tap can come as soon as the wake-up
		// animations end.
		Sequence action = (Sequence) Sequence.make(ani_1,fun_talksound,ani_2,fun_enableTouch,fun_sleep).autoRelease();

		runAction(action);
		
		// A one-off sprite at the zzz point plays frames p2 and p3 where the bubble was.
		SYSprite personkill = new SYSprite(Textures.box_rest_item,SYZwoptexManager.getFrameRect("box/rest/night_item.plist", "p2.png"));


		Animate ani_zzz_kill = getAnimate(0.4f,new WYRect[]{SYZwoptexManager.getFrameRect("box/rest/night_item.plist", "p2.png"),SYZwoptexManager.getFrameRect("box/rest/night_item.plist", "p3.png")});

		personkill.setAnchor(0.0f, 0.5f);
		personkill.setPosition(getWidth()*125f/200f,getHeight()*40f/147f);
		addChild(personkill);
		personkill.runAction(ani_zzz_kill);
		
		ani_zzz_kill.setCallback(new RemoveSelfCallBack());
		
		return true;
	}
	
	public void talkShortSound()
	{
		if(LanguageUtil.isChinese()){
			AudioManager.playEffect("box/raw-zh/box_rest_short.ogg");
		}else if(LanguageUtil.isJanpnese()){
			AudioManager.playEffect("box/raw-ja/box_rest_short.ogg");
		}else{
			AudioManager.playEffect("box/raw/box_rest_short.ogg");
		}
		
		
	}
}
