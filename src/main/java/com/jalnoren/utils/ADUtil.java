package com.jalnoren.utils;

import com.jalnoren.umeng.BBUmengAnalytics;

/**
 * 广告工具类
 */
public class ADUtil {

    /**
     * @return whether the ad is a third party's (ad type "thirdad") rather than a self-run one
     */
    public static boolean isThirdAd(String adType) {
        // The constant comes first, so a null adType gives false rather than an exception.
        return "thirdad".equals(adType);
    }

    /**
     * The state of the interstitial ad switch while the ad system has written none: "1", open.
     */
    public static String getDefaultState() {
        return "1";
    }

    /**
     * The label of an ad for one age, e.g. "3" gives "3岁".
     */
    public static String getStrFromMediaAge(String mediaAge) {
        // No check is made, so null gives "null岁".
        return mediaAge + "岁";
    }

    /**
     * Counts an ad event of an app that goes through the download market; info names the ad.
     */
    public static void sendUmeng4Market(String key, String info) {
        // Both methods send the key with info as its value; only the key tells market and
        // non-market events apart.
        BBUmengAnalytics.get().sendEvent(key, info);
    }

    /**
     * Counts an ad event off the download market; info names the ad and its age group.
     */
    public static void sendUmeng4AdInfo(String key, String info) {
        BBUmengAnalytics.get().sendEvent(key, info);
    }
}
