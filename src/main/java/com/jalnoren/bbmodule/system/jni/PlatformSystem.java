/*
 * One static plug-in registry shared by all callers; the LinkedHashMap keeps iteration in
 * insertion order.
 */
package com.jalnoren.bbmodule.system.jni;

import com.jalnoren.bbmodule.plugin.base.Plugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 平台系统：已注册的插件，K-插件类名，V-插件
 */
public class PlatformSystem {

    public static Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
}
