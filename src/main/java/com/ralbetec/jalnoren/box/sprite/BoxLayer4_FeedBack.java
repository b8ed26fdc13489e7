/*
 * Feedback button that is tinted grey while pressed and, on release, turns white, logs a
 * TalkingData event and opens the Umeng feedback screen.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.fb.FeedbackAgent;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;

public class BoxLayer4_FeedBack extends SYSprite{
	
	public BoxLayer4_FeedBack(float x, float y){
		super(Textures.box_feedback , x ,y) ;
		this.setTouchEnabled(true);
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent ev){
		
		AudioManager.playEffect("box/raw/box_click.ogg");
		this.setColor(WYColor3B.make(150, 150, 150));
		
		return true;	
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent ev){
		
		this.setColor(WYColor3B.make(255, 255, 255));
		TCAgent.onEvent(Director.getInstance().getContext(), "Feedback_Click");
		// A new FeedbackAgent is built from the Director's context on each release.
		FeedbackAgent agent = new FeedbackAgent( Director.getInstance().getContext());	
		agent.startFeedbackActivity();
		return true;	
	}

}
