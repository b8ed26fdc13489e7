/*
 * Opens the push activity over the main activity, but only when Wi‑Fi is active, and passes along
 * the app key, name, URL and image path. When that activity returns, it tells either native code
 * or Unity that it closed, depending on App.get().u3d. The lifecycle hooks are empty, so all the
 * work happens in these two methods.
 */
package com.jalnoren.plugin.babybuspush;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.plugin.babybuspush.activity.JalnorenPushActivity;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ReflectUtil;

public class PluginJalnorenPush extends BBPlugin {
    @Override
    public void onCreate() {

    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8455 is the request code used by showJalnorenPushAd, so only closing the push screen
        // reaches this branch.
        if (requestCode == 8455) {
            try {
                // Without Unity, native code gets the BABYBUSPUSH_IMG notification. With Unity,
                // UnitySendMessage is invoked by reflection on
                // NativePluginEventHandler.OnCloseAdvideo with "close", so no import of the Unity
                // class is needed.
                if (!App.get().u3d) {
                    CallNative.postNotification("BABYBUSPUSH_IMG");
                } else {
                    ReflectUtil.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage", new Object[]{"NativePluginEventHandler", "OnCloseAdvideo", "close"});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * 显示内推界面，仅在wifi下显示
     */
    public void showJalnorenPushAd(final String appkey, final String name, final String url, final String imgpath) {
        // With no active Wi‑Fi the call does nothing and reports nothing.
        if (NetUtil.isWiFiActive()) {
            try {
                // The activity is started on the UI thread. The catch only covers posting the
                // Runnable, not errors thrown later inside run.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(App.get().mainActivity, JalnorenPushActivity.class);
                        intent.putExtra("appkey", appkey);
                        intent.putExtra("name", name);
                        intent.putExtra("url", url);
                        intent.putExtra("imgpath", imgpath);
                        // The result comes back to onActivityResult with request code 8455. The
                        // fade animations are applied right after the start.
                        App.get().mainActivity.startActivityForResult(intent, 8455);
                        App.get().mainActivity.overridePendingTransition(com.jalnoren.pluginbase.R.anim.fade_in,
                                com.jalnoren.pluginbase.R.anim.fade_out);
                    }
                });
            } catch (Exception e) {
                LogUtil.e("------------------------------");
                e.printStackTrace();
                LogUtil.e("------------------------------");
            }
        }
    }
}
