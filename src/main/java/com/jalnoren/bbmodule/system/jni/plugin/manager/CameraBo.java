/*
 * Static entry points for camera and album features. openCamera and openAlbum each look up their
 * plugin by class-name key, bind it to the shared BaseBo activity, and invoke the same-named
 * plugin method by reflection. Exceptions from the lookup or the invocation are printed and
 * swallowed, so callers get no error signal.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.system.jni.constant.ConstPlugin;
import com.jalnoren.bbmodule.utils.ReflectUtil;

//调用照相插件
public class CameraBo extends BaseBo {

	/** 打开照相机*/
	public static void openCamera(String quality, int fnSuccess, int fnFail) {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_CAMERA);
			if(plugin == null) {
				return;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				// The argument order of quality, success and fail must match the plugin method's
				// parameters, because reflection passes them by position. The two ints are boxed
				// to Integer for the call.
				ReflectUtil.invokeMethod(plugin, "openCamera", new Object[]{quality,fnSuccess, fnFail});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Third Login]openCamera() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	public static void closeCamera() {

	}

	/** 打开相册*/
	public static void openAlbum(int fnSuccess, int fnFail) {
		try {
			// Uses the album plugin key and takes the same path as AlbumBo.openAlbum.
			Plugin plugin  = plugins.get(ConstPlugin.NAME_ALBUM);
			if(plugin == null) {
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

	public static void photograph(int fnSuccess, int fnFail) {
	}

	/**是否开启前后相机功能*/
	public static boolean canSwitchCamera()
	{
		return false;
	}

	public static void switchCamera()
	{

	}
}
