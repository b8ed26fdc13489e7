/*
 * Writes error messages to the Android log under one shared tag.
 */
package com.jalnoren.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final String TAG = "jalnoren";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
