/*
 * Application-wide constants: the device's default language and country codes, ad and app
 * identifiers, and the screen width and height. The size values are read once, from the Director's
 * context cast to an Activity, when the interface is first initialized.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;

import com.wiyun.engine.nodes.Director;

import java.util.Locale;

public interface Const {
	public static final String LANGUAGE = Locale.getDefault().getLanguage(); // 获得语言
	public static final String country = Locale.getDefault().getCountry(); // 获得国家

	static final String ADVIEW_ID = "YOUR_ADVIEW_ID";

	public static final float WIDTH = ((Activity) Director.getInstance()
			.getContext()).getWindow().getWindowManager().getDefaultDisplay()
			.getWidth();
	public static final float HEIGHT = ((Activity) Director.getInstance()
			.getContext()).getWindow().getWindowManager().getDefaultDisplay()
			.getHeight();
	public static final String DOLPHIN_APP_ID = "YOUR_DOLPHIN_APP_ID";
	public static final String DOLPHIN_PUBLISHER_ID = "YOUR_DOLPHIN_PUBLISHER_ID";
}
