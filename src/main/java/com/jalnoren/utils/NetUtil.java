/*
 * Tells whether the active network is a connected Wi-Fi one. With no active network,
 * getActiveNetworkInfo gives null and the answer is false.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * 网络工具类
 */
public class NetUtil {

    /**
     * @return 当前连接的网络是否为 WiFi
     */
    public static boolean isWiFiActive() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
