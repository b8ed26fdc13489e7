// Stand-in for Umeng's MobclickAgent (closed analytics SDK): sends nothing, records the calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	/** Calls made, e.g. "onResume", "onEvent box_car_ad_click_time". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Only records the call; Umeng's onError turns on reporting of the app's crashes.
	 */
	public static void onError(Context context) {
		calls.add("onError");
	}

	public static void onResume(Context context) {
		calls.add("onResume");
	}

	public static void onPause(Context context) {
		calls.add("onPause");
	}

	public static void onEvent(Context context, String eventId) {
		calls.add("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		calls.add("onEvent " + eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		calls.add("onEvent " + eventId + " " + map);
	}
}
