/*
 * A bird sprite anchored at its bottom centre; each touch stops any running action, restores the
 * first frame, plays a sound and starts a four-frame animation alternating two textures.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

/**
 * 小鸟精灵
 */
public class BoxLayer3_Bird extends SYSprite {
	
	public BoxLayer3_Bird(float x, float y) {
		super(Textures.box_bird1,x,y);
		setAnchor(0.5f, 0.0f);
		setTouchEnabled(true);
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Stopping first makes rapid taps restart the animation from its first frame.
		stopAllActions();
		setTexture(Textures.box_bird1);
		AudioManager.playEffect("box/raw/box_bird.ogg");
		playAnimate(0.2f,new Texture2D[]{Textures.box_bird1,Textures.box_bird2,Textures.box_bird1,Textures.box_bird2});
		return true;
	}
}
