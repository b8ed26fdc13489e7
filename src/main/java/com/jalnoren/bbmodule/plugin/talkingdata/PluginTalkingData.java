/*
 * Bridges the TalkingData TCAgent SDK into the plugin lifecycle. load initializes the agent with
 * the app id found through ReflectFrameworkConstUtil under TD_APP_ID and with the device brand as
 * channel. resume and pause forward to the agent only while the ENABLE_TALKINGDATA flag is true,
 * then call the base implementation. All calls use the activity held by the Plugin base.
 */
package com.jalnoren.bbmodule.plugin.talkingdata;

import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * TalkingData插件，Android端统计功能
 */
public class PluginTalkingData extends Plugin {
    public PluginTalkingData() {
        super();
    }

    public PluginTalkingData(FragmentActivity context) {
        super(context);
    }

    @Override
    public void load() {
        String td_key = ReflectFrameworkConstUtil.getStaticPropertyS_S("TD_APP_ID");
        String channel = Build.BRAND;
        TCAgent.init(this.activity, td_key, channel);

    }

    @Override
    public void unload() {

    }

    @Override
    public void resume() {
        if (ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA")) {
            TCAgent.onResume(activity);
        }
        super.resume();
    }

    @Override
    public void pause() {
        if (ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA")) {
            TCAgent.onPause(activity);
        }
        super.pause();
    }

    public void trackBeginTD(String level) {
    }

    public void trackEndTD(String param) {
    }

    //发送事件统计
    public void sendEventTD(String name, String param) {
        // This call is not gated by ENABLE_TALKINGDATA, unlike resume and pause.
        TCAgent.onEvent(activity, name, param);
    }
}
