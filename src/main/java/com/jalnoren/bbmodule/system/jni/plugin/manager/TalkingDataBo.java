/*
 * Forwards event-tracking calls (begin, end, and send with parameters) to the PluginTalkingData
 * plugin, but only while the framework constant ENABLE_TALKINGDATA reads true. Each static method
 * reads that flag and fetches the plugin from the registry inherited from BaseBo. It then hands
 * the plugin the shared inherited activity and calls the same-named plugin method by reflection. A
 * plugin that is not registered makes the call a silent no-op. Failures during lookup or
 * invocation are printed to stderr instead of reaching the caller.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.ReflectUtil;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;

public class TalkingDataBo extends BaseBo {

    /* 友盟、TalkingData统计插件 */
    public static void trackBeginTD(String eventName) {

        // The flag is read on every call rather than cached, so a change to the constant takes
        // effect on the next event. This read sits outside both try blocks, so an exception here
        // reaches the caller.
        boolean enableTalkingData = ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA");
        if (enableTalkingData) {
            try {

                // The key is the plugin's fully qualified class name and must match the key it was
                // registered under, otherwise the lookup yields null.
                Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {

                    try {

                        // The activity is set again before each call, so the plugin always works
                        // against whatever activity BaseBo currently holds.
                        plugin.setActivity(activity);
                        // The method is looked up by name, so the Object array must match the
                        // plugin method's parameter count and types. A mismatch ends up in the
                        // inner catch.
                        ReflectUtil.invokeMethod(plugin, "trackBeginTD", new Object[]{eventName});

                    } catch (Exception e) {
                        System.err.println("[Third Login]trackBeginTD() fail!");
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {

                // The outer catch only covers the registry lookup, because failures inside the
                // call are already caught by the inner block.
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void trackEndTD(String eventName) {

        // This uses the same gate as trackBeginTD, so a begin event and its end event are either
        // both forwarded or both dropped.
        boolean enableTalkingData = ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA");
        if (enableTalkingData) {
            try {

                Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {

                    try {

                        plugin.setActivity(activity);
                        ReflectUtil.invokeMethod(plugin, "trackEndTD", new Object[]{eventName});

                    } catch (Exception e) {
                        System.err.println("[Third Login]trackEndTD() fail!");
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {

                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void sendEventTD(String eventName, String eventParams) {

        boolean enableTalkingData = ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_TALKINGDATA");
        if (enableTalkingData) {
            try {

                Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.talkingdata.PluginTalkingData");
                if (plugin != null) {

                    try {

                        plugin.setActivity(activity);
                        // The name and the parameter string are passed through untouched, and any
                        // parsing of eventParams is left to the plugin.
                        ReflectUtil.invokeMethod(plugin, "sendEventTD", new Object[]{eventName, eventParams});

                    } catch (Exception e) {
                        System.err.println("[Third Login]sendEventTD() fail!");
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {

                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }
}
