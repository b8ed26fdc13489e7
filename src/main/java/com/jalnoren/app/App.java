package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalnoren.bbmodule.utils.ManifestUtil;

/**
 * The application that the plug-ins reach through get(): the manifest's meta-data, the channel,
 * and the activity they open their screens from. It starts nothing itself.
 */
public class App extends Application {

    private static App instance;

    public Bundle METADATA;
    /**
     * 渠道，取自 meta-data UMENG_CHANNEL
     */
    public String channel;
    /**
     * The activity that hosts the plug-ins; the host sets it.
     */
    public Activity mainActivity;
    /**
     * True when the game engine is Unity rather than cocos2d-x.
     */
    public boolean u3d;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the meta-data is read, so get() answers from here on; before onCreate it
        // returns null.
        instance = this;
        METADATA = ManifestUtil.getApplicationMetaData(this);
        // Null when the manifest has no UMENG_CHANNEL; METADATA itself is never null.
        channel = METADATA.getString("UMENG_CHANNEL");
    }
}
