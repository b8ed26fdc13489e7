/*
 * Tests how PluginFrameworkActivity works with the plugin registry in PlatformSystem.plugins. The
 * first test registers three plugins before the activity is built. It then checks that each plugin
 * is loaded on create, drives the two analytics plugins through resume and pause, and expects
 * unload on finish. The second test adds plugins to a running activity and looks them up and
 * removes them by their constant name.
 */
package com.ralbetec.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.plugin.talkingdata.PluginTalkingData;
import com.jalnoren.bbmodule.plugin.umeng.PluginUmeng;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.jni.constant.ConstPlugin;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PluginFrameworkActivityTest {

    /**
     * Appends to log on each call, so the text shows both which calls came and their order: a full
     * life gives "load unload".
     */
    static class Recorder extends Plugin {
        String log = "";

        public void load() {
            log += "load ";
        }

        public void unload() {
            log += "unload";
        }
    }

    /**
     * PlatformSystem.plugins and the two agents' call lists are static, so without this cleanup
     * one test's plugins and calls would carry into the next test's assertions.
     */
    @After
    public void clear() {
        PlatformSystem.plugins.clear();
        MobclickAgent.calls.clear();
        TCAgent.calls.clear();
    }

    @Test
    public void loadsPluginsOnCreateAndUnloadsThemOnFinish() {
        Recorder recorder = new Recorder();
        PluginUmeng umeng = new PluginUmeng();
        PluginTalkingData talkingData = new PluginTalkingData();
        PlatformSystem.plugins.put("recorder", recorder);
        PlatformSystem.plugins.put(ConstPlugin.NAME_UMENG, umeng);
        PlatformSystem.plugins.put(ConstPlugin.NAME_TALKINGDATA, talkingData);

        // setup() runs the create path, which is where the test expects loading: the recorder logs
        // "load ", Umeng's channel is set to Build.BRAND, and TalkingData records "init".
        PluginFrameworkActivity activity = Robolectric.buildActivity(PluginFrameworkActivity.class).setup().get();
        assertEquals("load ", recorder.log);
        assertEquals(Build.BRAND, AnalyticsConfig.channel);
        assertEquals(Arrays.asList("init"), TCAgent.calls);

        // The activity is handed to both plugins before resume and pause are called on them
        // directly; TalkingData's list keeps its earlier "init" ahead of the two new calls.
        umeng.setActivity(activity);
        talkingData.setActivity(activity);
        umeng.resume();
        talkingData.resume();
        umeng.pause();
        talkingData.pause();
        assertEquals(Arrays.asList("onResume", "onPause"), MobclickAgent.calls);
        assertEquals(Arrays.asList("init", "onResume", "onPause"), TCAgent.calls);

        // Finishing the activity unloads the registered plugins, which completes the recorder's
        // log to "load unload".
        activity.finish();
        assertEquals("load unload", recorder.log);
    }

    @Test
    public void pluginsAreKeyedAndRemovedByClassName() {
        PluginFrameworkActivity activity = Robolectric.buildActivity(PluginFrameworkActivity.class).setup().get();
        PluginUmeng umeng = new PluginUmeng();
        // Each added plugin is filed under its ConstPlugin name, so removing the Umeng name leaves
        // the TalkingData entry in place.
        activity.addPlugin(umeng);
        activity.addPlugin(new PluginTalkingData());
        assertSame(umeng, activity.getPlugin(ConstPlugin.NAME_UMENG));

        activity.removePluginByName(ConstPlugin.NAME_UMENG);
        assertNull(activity.getPlugin(ConstPlugin.NAME_UMENG));
        assertTrue(activity.getPlugins().containsKey(ConstPlugin.NAME_TALKINGDATA));
    }
}
