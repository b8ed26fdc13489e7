package com.ralbetec.jalnoren.box.bo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.wiyun.engine.nodes.Director;

/**
 * 应用市场：打开应用的市场页面或启动已安装的应用
 */
public class AppMarketBo extends BoxBo {

	public static boolean checkInstallApp(String packageName) {
		return BoxLayer3Bo.checkInstallApp(packageName);
	}

	/**
	 * 打开应用在市场中的页面
	 */
	public static void launchAndroidMarket(String packageName) {
		Activity act = (Activity) Director.getInstance().getContext();
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	/**
	 * 启动已安装的应用; nothing happens if it has no launcher activity.
	 */
	public static void launchApp(String packageName) {
		Activity act = (Activity) Director.getInstance().getContext();
		// This is null for a package that is not installed or has no launcher activity.
		Intent intent = act.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			act.startActivity(intent);
		}
	}

	/**
	 * Opens a link as BoxLayer3_CarAd does: "http..." in the browser, any other value is taken as a
	 * package name, launched when installed and shown in the market otherwise.
	 */
	public static void open(String url) {
		// "https" also starts with "http", so it goes to the browser. url must not be null.
		if (url.startsWith("http")) {
			Activity act = (Activity) Director.getInstance().getContext();
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else if (!checkInstallApp(url)) {
			launchAndroidMarket(url);
		} else {
			launchApp(url);
		}
	}

	/**
	 * Opens an app's download: its http address when it has one, its package otherwise.
	 */
	public static void download(String appUrl, String appKey) {
		// A null, empty or non-http appUrl falls back to appKey, which open takes as a package
		// name.
		open(appUrl != null && appUrl.startsWith("http") ? appUrl : appKey);
	}
}
