/*
 * Back button that is tinted grey while pressed and, on release, turns white again and pops the
 * current scene from the Director.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;

public class BoxLayer4_Back extends SYSprite{

	public BoxLayer4_Back(float x, float y){
		super(Textures.box_back , x ,y);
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
		Director.getInstance().popScene();
		return true;	
	}
	
	

}
