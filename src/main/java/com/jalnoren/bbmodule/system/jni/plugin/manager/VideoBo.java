/*
 * Exposes video playback controls (play, prepare, close) by forwarding each call to the
 * PluginVideoView plugin taken from the inherited BaseBo registry. Each method gives the plugin
 * the shared activity before invoking the same-named plugin method by reflection. No flag gates
 * these calls. A missing plugin turns the call into a no-op, and reflection or lookup failures are
 * printed to stderr rather than thrown.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.ReflectUtil;

public class VideoBo extends BaseBo {

    /* 视频插件 */
    public static void playMovie(String pMovieNameString, int fnCallback, boolean isShowButtonClose, boolean isShowControllerBar) {

        try {

            // The plugin is keyed by its class name, and a null lookup skips the call silently.
            Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.videoview.PluginVideoView");
            if (plugin != null) {

                try {

                    // The plugin needs the current activity before it can show or drive the video,
                    // so the activity is set first.
                    plugin.setActivity(activity);
                    // The int and the two booleans are autoboxed into Integer and Boolean to fit
                    // the Object array. The plugin method must accept four parameters in exactly
                    // this order.
                    ReflectUtil.invokeMethod(plugin, "playMovie", new Object[]{pMovieNameString, fnCallback, isShowButtonClose, isShowControllerBar});
                } catch (Exception e) {
                    // Here the stack trace is printed before the message, the reverse of the outer
                    // catch's order.
                    e.printStackTrace();
                    System.err.println("[PluginVideoView]playMovie() reflect fail!");
                }
            }

        } catch (Exception e) {

            System.err.println("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }

    public static void prepareMovie(String pMovieNameString) {

        try {

            Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.videoview.PluginVideoView");
            if (plugin != null) {

                try {

                    plugin.setActivity(activity);
                    // Only the movie name is forwarded, so any preparation work is done inside the
                    // plugin.
                    ReflectUtil.invokeMethod(plugin, "prepareMovie", new Object[]{pMovieNameString});
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginVideoView]prepareMovie() reflect fail!");
                }
            }

        } catch (Exception e) {

            System.err.println("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }

    public static void closeMovie() {

        try {

            Plugin plugin = plugins.get("com.jalnoren.bbmodule.plugin.videoview.PluginVideoView");
            if (plugin != null) {

                try {

                    plugin.setActivity(activity);
                    // The empty argument array targets a no-argument closeMovie on the plugin.
                    ReflectUtil.invokeMethod(plugin, "closeMovie", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginVideoView]closeMovie() reflect fail!");
                }
            }

        } catch (Exception e) {

            System.err.println("[PluginVideoView] instance class fail!");
            e.printStackTrace();
        }
    }

}
