/*
 * Hooks Umeng analytics into the plugin lifecycle. load tags reports with the device brand as the
 * channel. resume and pause forward to MobclickAgent only while the ENABLE_UMENG flag is true, and
 * each then calls the base implementation with the activity the Plugin base holds.
 */
package com.jalnoren.bbmodule.plugin.umeng;

import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * UMeng插件，Android端统计功能
 */
public class PluginUmeng extends Plugin {
    public PluginUmeng() {
        super();
    }

    public PluginUmeng(FragmentActivity context) {
        super(context);
    }

    @Override
    public void load() {
        // Build.BRAND is the device's consumer-visible brand, so reports are grouped by handset
        // brand.
        AnalyticsConfig.setChannel(Build.BRAND);
    }

    @Override
    public void unload() {

    }

    @Override
    public void resume() {
        if (ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_UMENG")) {
            MobclickAgent.onResume(activity);
        }
        super.resume();
    }

    @Override
    public void pause() {
        if (ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_UMENG")) {
            MobclickAgent.onPause(activity);
        }
        super.pause();
    }

    public void openFeedBack() {
    }

    public void trackBeginUMeng(String param) {
    }

    public void trackEndUMeng(String param) {
    }

    public void sendEventUMeng(String name, String param) {
    }
}
