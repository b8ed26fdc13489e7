/*
 * Reads and writes typed key-value settings in one private SharedPreferences file named by
 * CONFIG_DATA. Each type has a setter and getters with and without a default. The overloads that
 * take only a key fetch the context from the engine's Director, cast it to Activity, and forward
 * to the Activity versions. Setters save with commit(), which writes before returning. Keys share
 * one namespace across types, so a key must be read with the getter matching the type it was
 * stored as, or SharedPreferences throws ClassCastException.
 */
package com.ralbetec.jalnoren.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.wiyun.engine.nodes.Director;

/*
 * 文件保存
 */
public class SharedPreUtil {
	/**
	 * Each call looks this field up when it runs, so assigning it sends every later read and write
	 * to a different preferences file.
	 */
	public static String CONFIG_DATA = "jalnoren";

	public static void setValue(Activity act, String key, String value) {
		// MODE_PRIVATE keeps the file readable only by this app's user id.
		SharedPreferences uiState = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);
		Editor editor = uiState.edit();
		editor.putString(key, value);
		// Each setter opens its own editor and commits a single key, so saving several keys writes
		// the file once per key.
		editor.commit();
	}

	public static String getValue(Activity act, String key) {
		SharedPreferences uiState = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);

		// A missing key yields null.
		return uiState.getString(key, null);
	}

	public static String getValue(Activity act, String key, String strDefaultValue) {
		SharedPreferences settings = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);

		return settings.getString(key, strDefaultValue);
	}

	public static void setValue(Activity act, String key, long value) {
		SharedPreferences uiState = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);
		Editor editor = uiState.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getValueLong(Activity act, String key) {
		SharedPreferences uiState = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);

		// In the getters without a default, missing numeric keys read as 0.
		return uiState.getLong(key, 0);
	}

	public static long getValueLong(Activity act, String key, long defaultvalue) {
		SharedPreferences settings = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);

		return settings.getLong(key, defaultvalue);
	}

	public static void setValue(Activity act, String key, float value) {
		SharedPreferences uiState = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);
		Editor editor = uiState.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public static float getValueFloat(Activity act, String key) {
		SharedPreferences uiState = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);

		return uiState.getFloat(key, 0);
	}
	
	public static float getValueFloat(Activity act, String key,float defaultvalue) {
		SharedPreferences settings = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);
		return settings.getFloat(key, defaultvalue);
	}

	public static void setValue(Activity act, String key, int value) {
		SharedPreferences uiState = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);
		Editor editor = uiState.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getValueInt(Activity act, String key) {
		SharedPreferences settings = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);

		return settings.getInt(key, 0);
	}

	public static int getValueInt(Activity act, String key, int defaultvalue) {
		SharedPreferences settings = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);

		return settings.getInt(key, defaultvalue);
	}

	public static void setValue(Activity act, String key, boolean value) {
		SharedPreferences uiState = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);
		Editor editor = uiState.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getValueBoolean(Activity act, String key) {
		SharedPreferences uiState = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);

		// Unlike the other getters without a default, a missing boolean reads as true, not false.
		return uiState.getBoolean(key, true);
	}

	public static boolean getValueBoolean(Activity act, String key, boolean defaultvalue) {
		SharedPreferences settings = act.getSharedPreferences(CONFIG_DATA, Context.MODE_PRIVATE);

		return settings.getBoolean(key, defaultvalue);
	}

	
	public static int getValueInt(String key) {
		// Throws ClassCastException if the Director's context is not an Activity; all the key-only
		// overloads below share this cast.
		Activity act = (Activity) Director.getInstance().getContext();

		return getValueInt(act, key);
	}

	public static int getValueInt(String key, int defaultValue) {
		Activity act = (Activity) Director.getInstance().getContext();

		return getValueInt(act, key, defaultValue);
	}

	
	public static boolean getValueBoolean(String key) {
		Activity act = (Activity) Director.getInstance().getContext();

		return getValueBoolean(act, key);
	}

	public static boolean getValueBoolean(String key, boolean defaultvalue) {
		Activity act = (Activity) Director.getInstance().getContext();

		return getValueBoolean(act, key, defaultvalue);
	}

	public static String getValue(String key) {
		Activity act = (Activity) Director.getInstance().getContext();

		return getValue(act, key);
	}

	public static String getValue(String key, String defaultvalue) {
		Activity act = (Activity) Director.getInstance().getContext();
		return getValue(act, key, defaultvalue);
	}
	
	public static float getValueFloat(String key) {
		Activity act = (Activity) Director.getInstance().getContext();
		return getValueFloat(act, key);
	}
	
	public static float getValueFloat(String key,float defaultvalue) {
		Activity act = (Activity) Director.getInstance().getContext();
		return getValueFloat(act, key,defaultvalue);
	}

	/**
	 * Java picks the overload from the argument's static type, so setValue("k", 5) stores an int
	 * and setValue("k", 5L) a long; reading the first back with getValueLong("k") then throws
	 * ClassCastException.
	 */
	public static void setValue(String key, int value) {
		Activity act = (Activity) Director.getInstance().getContext();
		setValue(act, key, value);
	}

	public static void setValue(String key, float value) {
		Activity act = (Activity) Director.getInstance().getContext();
		setValue(act, key, value);
	}
	
	public static void setValue(String key, String value) {
		Activity act = (Activity) Director.getInstance().getContext();
		setValue(act, key, value);
	}

	public static void setValue(String key, boolean value) {
		Activity act = (Activity) Director.getInstance().getContext();
		setValue(act, key, value);
	}

	public static long getValueLong(String key) {
		Activity act = (Activity) Director.getInstance().getContext();
		return getValueLong(act, key);
	}
	
	public static long getValueLong(String key,long defaultValue) {
		Activity act = (Activity) Director.getInstance().getContext();
		return getValueLong(act, key,defaultValue);
	}
	
	public static void setValue(String key,long value) {
		Activity act = (Activity) Director.getInstance().getContext();
		setValue(act, key, value);
	}
}
