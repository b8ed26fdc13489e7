/*
 * A lock icon the player must tap a set number of times to leave the rest screen. Each touch
 * increments clickTime and shakes the icon until the finger lifts. Lifting schedules
 * testClickTimeEnd 2 s later, and a new touch cancels that pending check, so the count only grows
 * while taps come less than 2 s apart. When the check runs, a count equal to RestBo.unlock_click
 * unlocks, starts RestBo's time count and pops the scene; any other count starts over at zero.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxTextures;
import com.ralbetec.jalnoren.box.bo.RestBo;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.TargetSelector;

public class BoxRestLayer_Unlock extends SYSprite{
	
	int clickTime = 0;
	/**
	 * Position at construction, restored after every shake.
	 */
	float orix,oriy;
	TargetSelector sel;
	public BoxRestLayer_Unlock(float x, float y) {
		super(Textures.box_rest_unlock1, x, y);
		setTouchEnabled(true);
		orix = getPositionX();
		oriy = getPositionY();
		sel = new TargetSelector(this, "testClickTimeEnd(float)", new Object[]{0.0f});
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {

		// Cancels the pending end-of-tapping check so this tap joins the same run.
		unschedule(sel);
		clickTime++;
		MoveTo a1=MoveTo.make(0.08f, getPositionX(), getPositionY(), getPositionX()-8, getPositionY());
		MoveTo a2=MoveTo.make(0.08f, getPositionX(), getPositionY(), getPositionX()+8, getPositionY());
		CallFunc shakeSound=CallFunc.make(new TargetSelector(this, "playShakeSound(float)", new Object[]{0.0f}));
		
		Sequence action=Sequence.make(shakeSound,a1,a2,a1,a2,a1,a2,a1,a2,a1,a2);
		RepeatForever actionShake=RepeatForever.make(action);
		runAction(actionShake);
				
		return true;
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		
		stopAllActions();
		setPosition(orix, oriy);
		scheduleOnce(sel, 2.0f);
		return true;
	}
	
	public void testClickTimeEnd(float f)
	{

		if(clickTime==RestBo.unlock_click)
		{
			stopAllActions();
			setPosition(orix, oriy);
			this.setTexture(Textures.box_rest_unlock2);
			AudioManager.playEffect("box/raw/box_rest_unlock.mp3");
			
			// Disables the parent so nothing else takes input during the 1 s before pop.
			getParent().setEnabled(false);
			
			// The time is written only when playtime.ini already exists.
			if(SDCardUtil.checkFileExist(BoxConst.SDCARD_ROOT_PATH, "playtime.ini")){
				SDCardUtil.writeContent2SDCard(""+System.currentTimeMillis(), BoxConst.SDCARD_ROOT_PATH, "playtime.ini");
			}
			
			RestBo bo=new RestBo();
			bo.startCountTime();
			
			scheduleOnce(new TargetSelector(this, "pop(float)", new Object[]{0.0f}), 1.0f);
			
		}else
		{
			clickTime=0;
		}
			
			
	}

	public void pop(float f)
	{
		BoxTextures.unloadBoxRestLayer();
		AudioManager.resumeBackgroundMusic();
		Director.getInstance().popScene();
	}
	
	public void playShakeSound(float f)
	{
		AudioManager.playEffect("box/raw/box_rest_shake.mp3");
	}
}
