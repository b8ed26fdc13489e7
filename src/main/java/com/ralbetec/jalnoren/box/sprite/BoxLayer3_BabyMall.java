package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.box.bo.AppMarketBo;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;

import org.apache.commons.lang.StringUtils;

/**
 * 宝贝商城按钮：松开时打开商城地址
 */
public class BoxLayer3_BabyMall extends SYSprite {

	String mallUrl;

	public BoxLayer3_BabyMall(Texture2D texture, String mallUrl) {
		// Top left, beside the share button.
		super(texture, 120, 437);
		this.mallUrl = mallUrl;
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		AudioManager.playEffect("box/raw/box_click.ogg");
		setColor(WYColor3B.make(150, 150, 150));
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		setColor(WYColor3B.make(255, 255, 255));
		if (StringUtils.isNotEmpty(mallUrl)) {
			AppMarketBo.open(mallUrl);
		}
		return true;
	}
}
