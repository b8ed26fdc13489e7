/*
 * The setters store share fields in one map under the keys that ShareSDK's share call reads. show
 * then picks the platform list for the current language and opens a chooser dialog on the UI
 * thread. The chosen platform is handed the stored callback and that same map. The map is read
 * when the user picks, not when show is called, so setters called before the pick still count.
 */
package com.ralbetec.jalnoren.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.base.util.LanguageUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一键分享
 * 
 * Collects what is to be shared and lets the user pick one of the platforms ShareSDKUtil lists
 * for the current language; the share itself is done by ShareSDK, which reports to the callback.
 */
public class OnekeyShare {

	/**
	 * Only the setters fill this map, and share passes it to the platform unchanged.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();
	private boolean silent;
	private PlatformActionListener callback;

	public void setNotification(int icon, String title) {
		params.put("notificationIcon", icon);
		params.put("notificationTitle", title);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(final Context context) {
		// SharePlatformMap needs an "en" entry: a language with no entry of its own and no English
		// list leaves list null here.
		ArrayList<String> list = ShareSDKUtil.SharePlatformMap.get(LanguageUtil.getLanguage());
		// Languages without their own entry share like English.
		if (list == null) {
			list = ShareSDKUtil.SharePlatformMap.get("en");
		}
		// Kept as an array so that the dialog's item index maps straight back to a platform name.
		final String[] platforms = list.toArray(new String[list.size()]);
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setTitle(R.string.share_to)
						.setItems(platforms, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								share(context, platforms[which]);
							}
						}).show();
			}
		});
	}

	private void share(Context context, String name) {
		// The name comes from SharePlatformMap, so it must be a platform name that ShareSDK knows.
		Platform platform = ShareSDK.getPlatform(context, name);
		// Set on each share, so the callback in place at pick time is the one that hears the
		// outcome.
		platform.setPlatformActionListener(callback);
		platform.share(params);
	}
}
