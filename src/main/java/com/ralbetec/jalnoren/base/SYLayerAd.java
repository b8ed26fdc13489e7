/*
 * Abstract layer that shows an ad view over the game while the layer is on screen. On enter, if
 * ShareNoAdBo allows ads, it builds the view on the UI thread using the subclass's
 * setADLayoutParams, forces it to wrap content and caps its width; on exit it detaches the view,
 * also on the UI thread.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.kyview.AdViewLayout;
import com.ralbetec.jalnoren.share.ShareNoAdBo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;

/**
 * 
 * 
 * 带广告Layer
 * 
 * @title SYLayerAd.java
 * 
 */
public abstract class SYLayerAd extends SYLayer implements INodeVirtualMethods{
	public SYLayerAd() {
		super.setNoDraw(true);
		super.setJavaVirtualMethods(this);
	}
	
	String adZone = "game";
	public SYLayerAd(boolean isBoxLayer) {
		adZone = isBoxLayer ? "box" : adZone;
		super.setNoDraw(true);
		super.setJavaVirtualMethods(this);
	}

	AdViewLayout ad;

	@Override
	public void jOnEnter() {
		if (ShareNoAdBo.isAdShowed()) {
			final Activity act = ((Activity) Director.getInstance().getContext());
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ad = new AdViewLayout(act, Const.ADVIEW_ID);
					ViewGroup.LayoutParams params = setADLayoutParams();
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					// The width is capped at 60% of the screen, so an 800-pixel-wide screen allows
					// at most 480 pixels.
					ad.setMaxWidth((int) (Const.WIDTH * 0.6f));
					act.addContentView(ad, params);
				}
			});
		}
	}

	@Override
	public void jOnEnterTransitionDidFinish() {
	}

	@Override
	public void jOnExit() {
		Activity act = ((Activity) Director.getInstance().getContext());
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The null check makes this safe to run when no ad was created, or when removeAd
				// already cleared it.
				if (ad != null) {
					((ViewGroup) ad.getParent()).removeView(ad);
					ad = null;
				}
			}
		});

	}

	@Override
	public void jDraw() {

	}

	public abstract ViewGroup.LayoutParams setADLayoutParams();

	/**
	 * Unlike jOnExit, this detaches the view on the calling thread, so callers must already be on
	 * the Android UI thread.
	 */
	public void removeAd() {
		if (ad != null) {
			((ViewGroup) ad.getParent()).removeView(ad);
			ad = null;
		}
	}
}
