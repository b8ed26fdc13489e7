package com.ralbetec.jalnoren.share;

import android.app.Activity;

import com.ralbetec.jalnoren.base.SYLayerAd;
import com.wiyun.engine.nodes.Director;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享回调：分享成功后去掉广告
 */
public class OneKeyShareCallback implements PlatformActionListener {

	/**
	 * Records the share, then takes the hold-to-share prompt off the layer ShareNoAdBo.addView put
	 * it on and, on an ad layer, its ad.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The share is recorded before any node or view is touched.
		ShareNoAdBo.setSharedOver();
		// Nodes are changed on the GL thread.
		Director.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ShareNoAdBo.layer.removeChild(ShareNoAdBo.mLayer, true);
			}
		});
		// removeAd runs on the UI thread, apart from the node removal.
		if (ShareNoAdBo.layer instanceof SYLayerAd) {
			((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((SYLayerAd) ShareNoAdBo.layer).removeAd();
				}
			});
		}
	}
}
