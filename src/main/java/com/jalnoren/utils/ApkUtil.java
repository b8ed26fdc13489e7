/*
 * Checks whether a package is installed and starts its launcher activity from the application
 * context, optionally finishing the app's main activity afterwards.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;

/**
 * 应用工具类
 */
public class ApkUtil {

    public static boolean isAppInstalled(String packageName) {
        try {
            // A lookup that finds no such package throws NameNotFoundException, which is read as
            // not installed.
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 启动应用
     *
     * @param packageName 应用包名
     * @param finish      启动后是否关闭主activity
     */
    public static void launchApp(String packageName, boolean finish) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package is absent or has no launcher activity; then the call is only
        // logged.
        if (intent == null) {
            LogUtil.e("no launcher activity in " + packageName);
            return;
        }
        // Needed because the intent is started from the application context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        if (finish && App.get().mainActivity != null) {
            App.get().mainActivity.finish();
        }
    }
}
