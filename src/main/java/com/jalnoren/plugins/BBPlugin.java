/*
 * Abstract base for plug-ins. Subclasses implement every lifecycle callback, including
 * onActivityResult for results of activities they start, and use mActivity as their context once
 * it is set.
 */
package com.jalnoren.plugins;

import android.app.Activity;
import android.content.Intent;

/**
 * 插件基类：宿主设置 mActivity，并随其 activity 的生命周期调用这些方法
 */
public abstract class BBPlugin {

    public Activity mActivity;

    public abstract void onCreate();

    protected abstract void onResume();

    protected abstract void onPause();

    public abstract void onStop();

    public abstract void onDestory();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onFinish();
}
