/*
 * Bridges feedback and analytics requests to the PluginUmeng plugin registered in the shared
 * BaseBo plugin map. Every method follows the same path. It looks up the plugin by class name and
 * gives it the inherited activity. It then invokes the matching plugin method by reflection,
 * swallowing and printing any exception. The three tracking methods first read a boolean framework
 * constant and do nothing when it is false. feedback has no such gate and runs whenever the plugin
 * is registered.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.ReflectUtil;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;

public class UmengBo extends BaseBo {

    /* 友盟意见反馈插件 */
    public static void feedback() {

        // The feedback call is not gated by any framework flag, so it is attempted whenever the
        // plugin is present.
        try {

            // A null result means the plugin was not registered, and the method then returns
            // without any output.
            Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.umeng.PluginUmeng");
            if (plugin != null) {

                try {

                    // The activity must be set before the reflective call, so the plugin acts on
                    // the current activity.
                    plugin.setActivity(activity);
                    // The empty argument array selects a zero-parameter openFeedBack on the
                    // plugin.
                    ReflectUtil.invokeMethod(plugin, "openFeedBack", new Object[0]);

                } catch (Exception e) {
                    System.err.println("[Third Login]openFeedBack() fail!");
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {

            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    /* 友盟、TalkingData统计插件 */
    public static void trackBeginUMeng(String eventName) {

        // This reads the constant named ENABLE_UMENG on every call. A false value skips the plugin
        // entirely, with no log line.
        boolean enableUmeng = ReflectFrameworkConstUtil.getStaticPropertyB_S("ENABLE_UMENG");
        if (enableUmeng) {
            try {

                Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.umeng.PluginUmeng");
                if (plugin != null) {

                    try {

                        plugin.setActivity(activity);
                        // The single String is wrapped in an Object array so the reflection helper
                        // can pass it to the plugin's one-argument method.
                        ReflectUtil.invokeMethod(plugin, "trackBeginUMeng", new Object[]{eventName});

                    } catch (Exception e) {
                        System.err.println("[Third Login]trackBeginUMeng() fail!");
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {

                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void trackEndUMeng(String eventName) {

        boolean enableUmeng = ReflectFrameworkConstUtil.getStaticPropertyB_S("KEY_UMENG");
        if (enableUmeng) {
            try {

                Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.umeng.PluginUmeng");
                if (plugin != null) {

                    try {

                        plugin.setActivity(activity);
                        // Pairs with trackBeginUMeng through the same event name. The plugin
                        // receives the name exactly as given.
                        ReflectUtil.invokeMethod(plugin, "trackEndUMeng", new Object[]{eventName});

                    } catch (Exception e) {
                        System.err.println("[Third Login]trackEndUMeng() fail!");
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {

                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void sendEventUMeng(String eventName, String eventParams) {

        boolean enableUmeng = ReflectFrameworkConstUtil.getStaticPropertyB_S("KEY_UMENG");
        if (enableUmeng) {
            try {

                Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.umeng.PluginUmeng");
                if (plugin != null) {

                    try {

                        plugin.setActivity(activity);
                        // The argument order is name first and then params, so the plugin method
                        // must declare its parameters in that order.
                        ReflectUtil.invokeMethod(plugin, "sendEventUMeng", new Object[]{eventName, eventParams});

                    } catch (Exception e) {
                        System.err.println("[Third Login]sendEventUMeng() fail!");
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {

                // The outer catch covers only the plugin lookup, and it also swallows the
                // exception, so the caller never learns that the call failed.
                System.err.println("[Third Login] instance class fail!");
                e.printStackTrace();
            }
        }
    }
}
