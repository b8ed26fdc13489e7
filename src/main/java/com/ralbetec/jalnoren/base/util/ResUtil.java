/*
 * Resolves a string resource id through the engine Director's context, which must be an Activity.
 */
package com.ralbetec.jalnoren.base.util;

import android.app.Activity;

import com.wiyun.engine.nodes.Director;

public class ResUtil {
	public static String getValue(int key) {
		Activity act = (Activity) Director.getInstance().getContext();

		return act.getString(key);
	}
}
