/*
 * Static entry point that opens the album plugin. It fetches the plugin by its class-name key,
 * binds it to the shared BaseBo activity, and calls its openAlbum method by reflection, passing
 * both callback ints boxed as Integer.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.system.jni.constant.ConstPlugin;
import com.jalnoren.bbmodule.utils.ReflectUtil;

//调用相册插件
public class AlbumBo extends BaseBo {
    //打开相册
    public static void openAlbum(int fnSuccess, int fnFail) {
        try {
            Plugin plugin = plugins.get(ConstPlugin.NAME_ALBUM);
            if (plugin == null) {
                // With no album plugin registered, the call is dropped and neither callback is
                // passed on.
                return;
            }
            try {
                plugin.setActivity(BaseBo.activity);
                ReflectUtil.invokeMethod(plugin, "openAlbum", new Object[]{fnSuccess, fnFail});
            } catch (Exception e) {
                e.printStackTrace();
                System.err.println("[PluginAlbum]openAlbum() fail!");
            }
        } catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }
}
