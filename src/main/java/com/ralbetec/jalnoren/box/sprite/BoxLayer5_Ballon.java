/*
 * Tappable balloon sprite at three-quarter scale carrying a hot-app icon; each tap plays a click
 * and pulses its size.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.sound.AudioManager;

public class BoxLayer5_Ballon extends SYSprite {
	public BoxLayer5_Ballon(float x,float y) {
		super(Textures.box_bg5_5,x,y);
		this.setScale(0.75f);
		SYSprite hotapp= new SYSprite(Textures.box_hotapp);
		// Local coordinates: the icon is centred horizontally at 75% of the balloon's height.
		hotapp.setPosition(this.getWidth()/2f, this.getHeight()*75f/100f);
		addChild(hotapp);
		
		setTouchEnabled(true);
	}
	
	@Override
	 public boolean wyTouchesBegan(MotionEvent event) {
		AudioManager.playEffect("box/raw/box_click.ogg");
			// Shrinks from the constructor's 0.75 down to 0.5, and the reverse restores it, so
			// repeated pulses end at the same size.
			ScaleTo scaleTo=(ScaleTo) ScaleTo.make(0.5f, 0.75f, 0.5f).autoRelease();
			ScaleTo scaleTo2=(ScaleTo) scaleTo.reverse().autoRelease();
			Sequence seq=(Sequence) Sequence.make(scaleTo, scaleTo2).autoRelease();
			runAction(seq);
		return super.wyTouchesBegan(event);
	}
}
