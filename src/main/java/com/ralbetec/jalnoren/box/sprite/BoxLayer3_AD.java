/*
 * Ad layer that places its ad at the top-right corner at its natural size, passing true to the
 * SYLayerAd constructor.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.base.SYLayerAd;

public class BoxLayer3_AD extends SYLayerAd {

	public BoxLayer3_AD() {
		super(true);
	}

	@Override
	public ViewGroup.LayoutParams setADLayoutParams() {
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.gravity = Gravity.RIGHT|Gravity.TOP; //右上角
		return layoutParam;
	}

}
