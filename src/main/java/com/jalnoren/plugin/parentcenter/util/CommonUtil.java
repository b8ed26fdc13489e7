package com.jalnoren.plugin.parentcenter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;

/**
 * 家长中心工具类：network state and the guide flag
 */
public class CommonUtil {

    /**
     * Key in SpUtil's shared file. Renaming it shows the guide again to every user, since the
     * default is true.
     */
    private static final String SHOWGUIDE = "pc_showguide";

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo is null when there is no network, hence the null check before
        // isConnected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return whether the connection is a mobile one (2G/3G/4G), on which a download asks first
     */
    public static boolean is3gConnected() {
        // Uses the application context, so no caller's context is needed; WiFi and other types
        // give false.
        NetworkInfo info = ((ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * @return whether the Boon screen's guide is still to be shown (true until it has been)
     */
    public static boolean getShowguide() {
        return SpUtil.getBoolean(SHOWGUIDE, true);
    }

    public static void setShowguide(boolean show) {
        SpUtil.putBoolean(SHOWGUIDE, show);
    }
}
