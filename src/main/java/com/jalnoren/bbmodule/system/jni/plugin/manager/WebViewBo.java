/*
 * Opens web content through the PluginWebView plugin, but only while the game is not marked as
 * paused. Each method reads the name of a shared-preferences key from the framework constant
 * GAME_IS_ON_PAUSE and looks up that boolean for the inherited activity. It proceeds only when the
 * value is false. The plugin is fetched from the BaseBo registry and given the activity, and the
 * same-named method is invoked by reflection. Exceptions are printed rather than propagated.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.ReflectUtil;
import com.jalnoren.bbmodule.utils.SharedPreUtil;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;

public class WebViewBo extends BaseBo {

    /* 应用内网页视图 */
    public static void openLocalLink(String url) {

        // The constant holds the preference key name, not the paused state itself. The state is
        // read from shared preferences on the next line.
        String filedName = ReflectFrameworkConstUtil.getStaticPropertyS_S("GAME_IS_ON_PAUSE");
        // The pause state is re-read on every call, and false is supplied as the fallback value. A
        // true value makes the whole method a no-op.
        boolean paused = SharedPreUtil.getValueBoolean(activity, filedName, false);
        if (!paused) {
            try {

                // The plugin is keyed by its fully qualified class name, and a null result skips
                // the call without logging.
                Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.webview.PluginWebView");
                if (plugin != null) {

                    try {

                        // The activity is handed over before the call so the plugin can present
                        // its view on the current activity.
                        plugin.setActivity(activity);
                        // The URL is forwarded unchanged. Deciding what counts as a local link is
                        // left to the plugin.
                        ReflectUtil.invokeMethod(plugin, "openLocalLink", new Object[]{url});
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("[PluginWebView]openLocalLink() reflect fail!");
                    }
                }

            } catch (Exception e) {

                System.err.println("[PluginWebView] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void openLink(String url) {

        String filedName = ReflectFrameworkConstUtil.getStaticPropertyS_S("GAME_IS_ON_PAUSE");
        boolean paused = SharedPreUtil.getValueBoolean(activity, filedName, false);
        if (!paused) {
            try {

                Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.webview.PluginWebView");
                if (plugin != null) {

                    try {

                        plugin.setActivity(activity);
                        // This follows the same path as openLocalLink, differing only in the
                        // plugin method name it calls.
                        ReflectUtil.invokeMethod(plugin, "openLink", new Object[]{url});
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("[PluginWebView]openLink() reflect fail!");
                    }
                }

            } catch (Exception e) {

                System.err.println("[PluginWebView] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    public static void openAppLink(String url, String appKey, String appName) {

        String filedName = ReflectFrameworkConstUtil.getStaticPropertyS_S("GAME_IS_ON_PAUSE");
        boolean paused = SharedPreUtil.getValueBoolean(activity, filedName, false);
        if (!paused) {
            try {

                Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.webview.PluginWebView");
                if (plugin != null) {

                    try {

                        plugin.setActivity(activity);
                        // The arguments are reordered to appKey, appName, url. This differs from
                        // this method's own parameter order, so the plugin's openAppLink must
                        // declare them in this order.
                        ReflectUtil.invokeMethod(plugin, "openAppLink", new Object[]{appKey, appName, url});
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.err.println("[PluginWebView]openAppLink() reflect fail!");
                    }
                }

            } catch (Exception e) {

                // The outer catch covers only the registry lookup, because call failures are
                // caught in the inner block above.
                System.err.println("[PluginWebView] instance class fail!");
                e.printStackTrace();
            }
        }
    }
}
