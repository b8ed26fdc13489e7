package com.ralbetec.jalnoren.box.sprite;

import com.wiyun.engine.opengl.Texture2D;

/**
 * Tappable ad picture put on the car itself (a child of the car) in place of the ad words.
 */
public class BoxLayer3_CarAd2 extends BoxLayer3_CarAd {

	public BoxLayer3_CarAd2(Texture2D texture, String ad_word_url) {
		// Everything except the position comes from BoxLayer3_CarAd.
		super(texture, ad_word_url);
		// As a child its position is in the car's own space: the car's bottom-left corner.
		setPosition(0, 0);
	}
}
