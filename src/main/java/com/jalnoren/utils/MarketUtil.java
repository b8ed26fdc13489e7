package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

/**
 * 应用市场工具类
 */
public class MarketUtil {

    /**
     * @return whether an app market is installed that shows apps' pages (market://details)
     */
    public static boolean checkDownloadMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.get().getPackageName()));
        return !App.get().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Opens an ad's target. An app ad (openType "1") starts the app when it is installed, or else
     * shows its page in the market when there is one; every other case opens the link. appName
     * and info describe the download for the market; the market page itself needs only the app key.
     */
    public static void openLink(String link, String appKey, String appName, String info, String openType) {
        // Parsed first, so the given link is opened whenever no market page replaces it.
        Uri uri = Uri.parse(link);
        if ("1".equals(openType)) {
            // An installed app is started instead, and no link is opened.
            if (ApkUtil.isAppInstalled(appKey)) {
                ApkUtil.launchApp(appKey, false);
                return;
            }
            if (checkDownloadMarket()) {
                // With no market, the ad's own link is opened.
                uri = Uri.parse("market://details?id=" + appKey);
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because the application context starts the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }
}
