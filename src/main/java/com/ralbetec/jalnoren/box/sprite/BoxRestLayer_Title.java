/*
 * A hanging title banner that swings back and forth without end and plays a short voice clip when
 * tapped, then ignores taps for 3 s.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.LanguageUtil;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.TargetSelector;

public class BoxRestLayer_Title extends SYSprite{
	public BoxRestLayer_Title() {
		
		super(Textures.box_rest_band,640,504);
		
		SYSprite title = new SYSprite(Textures.box_rest_title);
		title.setPosition(getWidth()/2, getHeight()*20f/100f);
		addChild(title);
		
		setTouchEnabled(true);
		shake();
	}
	
	public void shake()
	{
	    // Anchoring at the top centre makes the rotation swing the banner like a sign hung from
	    // its top edge.
	    this.setAnchor(0.5f, 1.0f);
	    this.setRotation(-10.0f);
	    
	    // Swings from -10 to 10 degrees over 8 s, and the reverse brings it back, so one full
	    // swing takes 16 s.
	    RotateTo rt = (RotateTo) RotateTo.make(8.0f, -10.0f,10).autoRelease();	    
	    RotateTo rt_r = (RotateTo) rt.reverse().autoRelease();    
	    
	    Sequence action = (Sequence) Sequence.make(rt,rt_r).autoRelease();    
	    RepeatForever rp = (RepeatForever) RepeatForever.make(action).autoRelease();
	    
	    runAction(rp);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		setEnabled(false);
		
		if(LanguageUtil.isChinese())
			AudioManager.playEffect("box/raw-zh/box_rest_short.ogg");
		else if(LanguageUtil.isJanpnese())
			AudioManager.playEffect("box/raw-ja/box_rest_short.ogg");
		else
			AudioManager.playEffect("box/raw/box_rest_short.ogg");
		
		// Touch is re-enabled through enableTouch after 3 s, so rapid taps cannot stack the clip.
		scheduleOnce(new TargetSelector(this, "enableTouch(float)", new Object[]{0.0f}), 3.0f);
		return true;
	}
	
	public void enableTouch(float t)
	{
		this.setEnabled(true);
	}
}
