/*
 * Sprite button that opens the about page: it dims and plays a click sound on touch, then on
 * release restores its colour and reports an "About_click" event through TCAgent. It loads the
 * BoxLayer4 textures and pushes a new scene holding that layer, so the current scene stays on the
 * stack underneath.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.box.BoxLayer4;
import com.tendcloud.tenddata.TCAgent;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;

/**
 * 关于页面入口。
 *
 */
public class BoxLayer3_About extends SYSprite {

	public BoxLayer3_About(Texture2D texture, float x,float y) {
		super(texture, x, y);
		setTouchEnabled(true);
		setScale(0.8f);
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		AudioManager.playEffect("box/raw/box_click.ogg");//播放按键音效
		setColor(WYColor3B.make(150, 150, 150));
		// Returning true claims the touch, so wyTouchesEnded is delivered to this sprite.
		return true;
	}

	
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		setColor(WYColor3B.make(255, 255, 255));
		TCAgent.onEvent(Director.getInstance().getContext(), "About_click");
		Textures.loadBoxLayer4();
		Scene scene = Scene.make();
		BoxLayer4 popLayer = new BoxLayer4();
		scene.addChild(popLayer);
		Director.getInstance().pushScene(scene);
		return true;

	}
}
