/*
 * Static wrappers around the Mango ad plugin. Each one looks up the plugin by its class-name key,
 * points it at the shared BaseBo activity, and then calls the plugin method of the same name by
 * reflection. Failures are printed and swallowed rather than thrown.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import android.widget.FrameLayout;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.system.jni.constant.ConstPlugin;
import com.jalnoren.bbmodule.utils.ReflectUtil;

public class MangoBo extends BaseBo {
	/** 添加广告 */
	public static void addAd(int adIndex) {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_MANGO);
			if(plugin == null) {
				return;
			}
			try {
				// The activity is reassigned on every call, so the plugin works against whichever
				// activity BaseBo holds at that moment.
				plugin.setActivity(BaseBo.activity);
				ReflectUtil.invokeMethod(plugin, "addAd", new Object[]{adIndex});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginAdview]addAd() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	
	/** 删除广告 */
	public static void removeAd() {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_MANGO);
			if(plugin == null) {
				return;
			}
			try {
				plugin.setActivity(BaseBo.activity);
			
				ReflectUtil.invokeMethod(plugin, "removeAd", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginAdview]removeAd() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	
	
	/** 获得广告参数*/
	public static FrameLayout.LayoutParams getADLayoutParams(int adIndex )
	{
		// Stays null when the plugin is absent or the call throws, so callers must handle a null
		// result.
		FrameLayout.LayoutParams params = null;
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_MANGO);
			if(plugin == null) {
				return null;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				// A return value that is not a FrameLayout.LayoutParams throws ClassCastException
				// here, which the handler below catches, leaving params null.
				params = (FrameLayout.LayoutParams)ReflectUtil.invokeMethod(plugin, "getADLayoutParams", new Object[]{adIndex});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginAdview]getADLayoutParams() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return params;
	}
}
