package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟事件统计
 */
public class BBUmengAnalytics {

    private static BBUmengAnalytics instance;

    public static synchronized BBUmengAnalytics get() {
        if (instance == null) {
            instance = new BBUmengAnalytics();
        }
        return instance;
    }

    public void sendEvent(String eventId) {
        MobclickAgent.onEvent(App.get(), eventId);
    }

    public void sendEvent(String eventId, String value) {
        MobclickAgent.onEvent(App.get(), eventId, value);
    }
}
