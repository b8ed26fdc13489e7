/*
 * A lazily created single instance sends analytics events through MobclickAgent, always with the
 * application context from App.get(). An event can carry no value, one value, or one key and value
 * in a map.
 */
package com.jalnoren.umeng;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟事件统计
 */
public class BBUmengAnalytics {

    private static BBUmengAnalytics instance;

    /**
     * Synchronized so that two threads asking first at the same time cannot create two instances.
     */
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

    /**
     * Sends the event with one attribute, key = value (e.g. the kind of ad and its id).
     */
    public void sendEventWithMap(String eventId, String key, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        MobclickAgent.onEvent(App.get(), eventId, map);
    }
}
