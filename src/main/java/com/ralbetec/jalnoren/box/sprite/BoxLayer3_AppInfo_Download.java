/*
 * A download button: pressing it greys it and plays the click, and releasing it restores white and
 * passes appUrl and appKey to AppMarketBo.download.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.box.bo.AppMarketBo;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;

/**
 * 应用详情中的下载按钮：打开应用的下载地址，没有http地址时打开市场页面
 */
public class BoxLayer3_AppInfo_Download extends SYSprite {

	String appUrl;
	String appKey;

	public BoxLayer3_AppInfo_Download(String appUrl, String appKey, float x, float y) {
		super(Textures.box_download, x, y);
		this.appUrl = appUrl;
		this.appKey = appKey;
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
		// Unlike BoxLayer3_AdWord, the release is not hit-tested, so lifting the finger anywhere
		// still starts the download.
		setColor(WYColor3B.make(255, 255, 255));
		AppMarketBo.download(appUrl, appKey);
		return true;
	}
}
