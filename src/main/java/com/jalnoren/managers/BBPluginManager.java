/*
 * Lazily creates one instance under a synchronized get(), so concurrent first calls share it;
 * PayBo looks plug-ins up in its map by class name.
 */
package com.jalnoren.managers;

import com.jalnoren.plugins.BBPlugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 插件管理：已注册的插件，K-插件类名，V-插件
 */
public class BBPluginManager {

    private static BBPluginManager instance;

    public Map<String, BBPlugin> plugins = new LinkedHashMap<String, BBPlugin>();

    public static synchronized BBPluginManager get() {
        if (instance == null) {
            instance = new BBPluginManager();
        }
        return instance;
    }
}
