/*
 * Reads and writes strings and booleans in one private preferences file, opened again on each call
 * through the application context. Writes use apply, so they reach memory at once and disk in the
 * background.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 偏好设置工具类：the plug-ins' values, in one preferences file of the application
 */
public class SpUtil {

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences("bb_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
