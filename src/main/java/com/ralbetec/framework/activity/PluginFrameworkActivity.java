/*
 * Ties the plugins held in the static PlatformSystem.plugins map to this activity's lifecycle.
 * onCreate calls load on each plugin before the base setup runs, and finish calls unload on each
 * before finishing. The map is keyed by plugin class name and shared by every instance, and the
 * add, remove and get methods edit or read it directly.
 */
package com.ralbetec.framework.activity;

import android.os.Bundle;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 使用插件的框架Activity <br/>
 * 插件也会自动加载、解绑 <br/>
 * 增加如下插件功能的方法：<br/>
 * 1、addPlugin <br/>
 * 2、removePlugin <br/>
 * 3、removePluginByName <br/>
 * 4、getPlugin <br/>
 * 5、getPlugins
 */
public class PluginFrameworkActivity extends FrameworkActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Only plugins already in the map at this point are loaded; one added later, for example
		// after super.onCreate in a subclass, is not loaded.
		if (!PlatformSystem.plugins.isEmpty()) {
			Set<String> keys = PlatformSystem.plugins.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String key = it.next();
				Plugin plugin = PlatformSystem.plugins.get(key);
				plugin.load();
			}
		}

		super.onCreate(savedInstanceState);

	}

	@Override
	public void finish() {

		if (!PlatformSystem.plugins.isEmpty()) {
			Set<String> keys = PlatformSystem.plugins.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String key = it.next();
				Plugin plugin = PlatformSystem.plugins.get(key);
				plugin.unload();
			}
		}

		super.finish();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * 添加插件
	 *
	 * @param plugin 插件Plugin
	 */
	protected void addPlugin(Plugin plugin) {
		// The key is the class name, so a second plugin of the same class replaces the first.
		PlatformSystem.plugins.put(plugin.getClass().getName(), plugin);
	}

	/**
	 * 删除插件
	 *
	 * @param plugin 插件Plugin
	 */
	protected void removePlugin(Plugin plugin) {
		// 根据名字来移除
		if (PlatformSystem.plugins.size() > 0) {
			String name = plugin.getClass().getName();
			Iterator<String> keys = PlatformSystem.plugins.keySet().iterator();
			while (keys.hasNext()) {
				String tempName = keys.next();
				if (tempName.equals(name)) {
					// Breaking right after the removal keeps the iterator from advancing over the
					// changed map.
					PlatformSystem.plugins.remove(tempName);
					break;
				}
			}
		}
	}

	/**
	 * 删除插件通过插件名字
	 *
	 * @param pluginName 插件名字
	 */
	protected void removePluginByName(String pluginName) {
		if (!PlatformSystem.plugins.isEmpty() && PlatformSystem.plugins.keySet().contains(pluginName)) {
			PlatformSystem.plugins.remove(pluginName);
		}
	}

	/**
	 * 根据插件名称获取插件
	 *
	 * @param pluginName 插件名称
	 * @return Plugin 插件类
	 */
	public Plugin getPlugin(String pluginName) {
		if (!PlatformSystem.plugins.isEmpty()) {
			// Also null when no plugin has that name.
			return PlatformSystem.plugins.get(pluginName);
		}
		return null;
	}

	/**
	 * 获取所有插件集合，K-插件名称，V-插件类
	 *
	 * @return K-插件名称，V-插件类
	 */
	public Map<String, Plugin> getPlugins() {

		// Returns the shared map itself, so changes made through it affect every instance.
		return PlatformSystem.plugins;
	}

}
