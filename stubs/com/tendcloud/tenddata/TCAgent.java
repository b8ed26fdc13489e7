// Stand-in for TalkingData's TCAgent (closed analytics SDK): sends nothing, records the calls.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TCAgent {
	/** Calls made, e.g. "init", "onEvent About_click", "onEvent Car_Ad_click http://...". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void init(Context context, String appId, String channel) {
		calls.add("init");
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
}
