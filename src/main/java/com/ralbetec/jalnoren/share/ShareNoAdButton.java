/*
 * A button that needs a three-second hold. A press greys it, shows the tip image and schedules
 * time once after three seconds. A release or cancel restores it and removes the schedule, so time
 * calls share only if the press is still held.
 */
package com.ralbetec.jalnoren.share;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.util.Texture2DUtil;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 广告按钮
 */
public class ShareNoAdButton extends Sprite{
	//按钮状态
	boolean longPress = false;
	/**
	 * True between a touch starting and ending, and checked again when the timer fires.
	 */
	boolean pressing = false;
	TargetSelector time;
	public SYSprite tip;
	
	public ShareNoAdButton(){
		super(Texture2DUtil.makePNG("box/sharenoad/del_ads_t.png"));
		this.setTouchEnabled(true);
		this.setTouchPriority(1000);
		// The selector calls time(float) with 0 as its argument.
		time = new TargetSelector(this,"time(float)",new Object[]{0f});
	}
	
	//点击事件
	public boolean wyTouchesBegan(MotionEvent event){
		// A second touch during a press is refused, so the timer is never scheduled twice.
		if(!pressing){
			pressing = true;
			this.setColor(WYColor3B.make(125, 125, 125));
			tip.setVisible(true);
			scheduleOnce(time, 3);//3秒倒计时。
		}else{
			return false;
		}
		return true;
	}
	
	public boolean wyTouchesEnded(MotionEvent event){
		
		tip.setVisible(false);
		this.setColor(WYColor3B.make(255, 255, 255));		
		pressing = false;
		// Releasing early removes the pending call, so no share happens.
		unschedule(time);
		return true;
	}
	
	// A cancelled press, e.g. when a system dialog takes the touch, ends like a release.
	public boolean wyTouchesCancelled(MotionEvent event){
		return wyTouchesEnded(event);
	}
	
	public void time(float f){
		if(pressing){
			ShareNoAdBo.share();
		}
	}
	
	
}
