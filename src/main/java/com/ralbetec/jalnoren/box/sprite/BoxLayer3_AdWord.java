package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.box.bo.AppMarketBo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;

import org.apache.commons.lang.StringUtils;

/**
 * Ad words written on the car; a tap that ends on them opens their link.
 */
public class BoxLayer3_AdWord extends Label {

	String ad_word_url;

	protected BoxLayer3_AdWord(String ad_word, String ad_word_url, float width) {
		// Same font and 0.625 size scale as SYLabel, wrapped within width.
		super(ad_word, 26 * 0.625f, 0, "DroidSans", width);
		this.ad_word_url = ad_word_url;
		setTouchEnabled(true);
	}

	public static Label make(String ad_word, String ad_word_url, float width) {
		return (Label) new BoxLayer3_AdWord(ad_word, ad_word_url, width).autoRelease();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		AudioManager.playEffect("box/raw/box_click.ogg");
		// Returning true claims the touch, so this label also gets its end event.
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Screen y runs downward, and convertToGL gives the point hitTest expects.
		WYPoint point = Director.getInstance().convertToGL(event.getX(), event.getY());
		// The link opens only when the finger lifts over the words, so sliding off cancels. An
		// empty link does nothing.
		if (hitTest(point.x, point.y) && StringUtils.isNotEmpty(ad_word_url)) {
			AppMarketBo.open(ad_word_url);
		}
		return true;
	}
}
