/*
 * Logs a snapshot of device memory (total, available, low-memory state and threshold) that it
 * reads from the ActivityManager service for the given activity.
 */
package com.jalnoren.bbmodule.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.util.Log;

/**
 * 基础模块内存工具类
 */
public class BBMemoryUtil {
    private static String TAG = "[bbmemory]";

    public BBMemoryUtil() {
    }

    public static void displayBriefMemory(Activity act) {
        String tag = TAG + ": ";
        ActivityManager activityManager = (ActivityManager)act.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo info = new MemoryInfo();
        activityManager.getMemoryInfo(info);
        // The value is shifted right by 10 to turn bytes into units of 1024. For example,
        // 2147483648 bytes becomes 2097152k.
        Log.i(tag, "系统总共内存:" + (info.totalMem >> 10) + "k");
        Log.i(tag, "系统剩余内存:" + (info.availMem >> 10) + "k");
        Log.i(tag, "系统是否处于低内存运行：" + info.lowMemory);
        // The threshold is logged as the raw value, without the kilobyte shift or a unit.
        Log.i(tag, "当系统剩余内存低于" + info.threshold + "时就看成低内存运行");
    }
}
