package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.box.BoxLayer5;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;

/**
 * 下载全部按钮：打开校车更新层（BoxLayer5），列出所有未安装的应用
 */
public class BoxLayer3_AppInfo_DownloadAll extends SYSprite {

	public BoxLayer3_AppInfo_DownloadAll(Texture2D texture, float x, float y) {
		super(texture, x, y);
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		setColor(WYColor3B.make(150, 150, 150));
		AudioManager.playEffect("box/raw/box_click.ogg");
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		setColor(WYColor3B.make(255, 255, 255));
		Textures.loadBoxLayer5();
		Scene scene = Scene.make();
		// Type 0 lists the apps of every type; BoxLayer4_Back pops the scene again.
		scene.addChild(new BoxLayer5(0));
		Director.getInstance().pushScene(scene);
		return true;
	}
}
