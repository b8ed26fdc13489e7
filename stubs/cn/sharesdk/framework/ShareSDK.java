// Stand-in for ShareSDK (closed share SDK): no network, no UI; records its calls; its platforms
// report no share as done unless a test says so.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareSDK {
	/** Calls made, e.g. "initSDK", "share Facebook", "stopSDK". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void initSDK(Context context) {
		calls.add("initSDK");
	}

	public static void stopSDK(Context context) {
		calls.add("stopSDK");
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
