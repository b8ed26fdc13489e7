/*
 * Base of a plug-in: subclasses supply load and unload, may override the empty resume and pause
 * hooks, and get the activity from a constructor or setActivity.
 */
package com.jalnoren.bbmodule.plugin.base;

import android.app.Activity;

/**
 * 插件基类：PluginFrameworkActivity 在创建时加载、结束时卸载 PlatformSystem.plugins 中的插件
 */
public abstract class Plugin {

    protected Activity activity;

    /**
     * This constructor leaves activity null until setActivity is called.
     */
    public Plugin() {
    }

    public Plugin(Activity activity) {
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void load();

    public abstract void unload();

    public void resume() {
    }

    public void pause() {
    }
}
