/*
 * Shows a full-screen native ad frame that promotes one app, described by the intent extras
 * appkey, name, url and imgpath. The ad view reports its close back to this activity through
 * INativeAd. Its content button leads to bottomAdClick, which launches the app when it is
 * installed, or otherwise, on Wi-Fi only, asks the web-view plugin to open the link through
 * reflection. Analytics events are sent when the view is built, on click, on close and on every
 * finish.
 */
package com.jalnoren.plugin.babybuspush.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalnoren.interfaces.INativeAd;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.babybuspush.R;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.widgets.BBNativeAdFrameView;
import com.jalnoren.widgets.BBShadeActivity;

public class JalnorenPushActivity extends BBShadeActivity implements INativeAd {

    private RelativeLayout rootView;

    private String appkey;
    private String name;
    private String url;
    private String imgpath;

    private BBNativeAdFrameView mBBNativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields already hold them while the
        // superclass's onCreate runs.
        appkey = getIntent().getStringExtra("appkey");
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        imgpath = getIntent().getStringExtra("imgpath");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initContentView() {
        rootView = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        mBBNativeAdView = new BBNativeAdFrameView(this);
        mBBNativeAdView.setAdType(1);
        mBBNativeAdView.setOnAdListener(this);
        mBBNativeAdView.setFrameAd(R.mipmap.frame_pushforyou);
        // Every "assets/" in the path is removed before the path is passed as the bottom image,
        // e.g. "assets/push/a.png" becomes "push/a.png".
        String path = imgpath.replace("assets/", "");
        mBBNativeAdView.setBottomAd(path);

        Button button = mBBNativeAdView.getContentButton();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomAdClick(appkey, name, url);
            }
        });

        BBUmengAnalytics.get().sendEvent("a608bece0d52ab6507e12eb4d59b1f45", appkey);
        rootView.addView(mBBNativeAdView, params);
        return rootView;
    }

    private void bottomAdClick(String packagename, String name, String url) {
        BBUmengAnalytics.get().sendEvent("ef1ca76461614aed8c0f771328937fb2", packagename);
        // An installed app is launched directly. Otherwise the link opens only when Wi-Fi is
        // active, and with no Wi-Fi the click does nothing beyond the event above.
        if (ApkUtil.isAppInstalled(packagename)) {
            ApkUtil.launchApp(packagename, false);
        } else {
            if (NetUtil.isWiFiActive()) {
                openLink(url, packagename, name);
            }
        }
    }

    private void openLink(String url, String packagename, String name) {
        try {
            // The web-view plugin is looked up by its class name in the plugin registry; if it is
            // not registered, the method returns without doing anything.
            BBPlugin mPlugin = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
            if (null != mPlugin) {
                String mRecommendUrl = url;
                String mRecommendAppKey = packagename;
                String mRecommendGameName = name;
                String mRecommendShortName = name;
                Integer mRecommendOpenType = 1;
                try {
                    // The plugin's openLink is called by name with five arguments: name fills both
                    // the game-name and short-name slots, and the open type is fixed at 1. Any
                    // reflection failure is only logged.
                    ReflectUtil.invokeMethod(mPlugin, "openLink", new Object[]{
                            mRecommendUrl, mRecommendAppKey, mRecommendGameName, mRecommendShortName, mRecommendOpenType});
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("[PluginWebView]openLink() reflect fail!");
                }
            }
        } catch (Exception e) {
            LogUtil.e("[PluginWebView] instance class fail!");
            e.printStackTrace();
        }
    }

    @Override
    public void onCloseAd() {
        // Because finish below sends its own event, closing through the ad records both events in
        // turn.
        BBUmengAnalytics.get().sendEvent("0ff567cc1d7b4d53aefa3e9674c67995");
        finish();
    }

    @Override
    public void finish() {
        BBUmengAnalytics.get().sendEvent("6568cb4615c147ea8e7cfca030145b97");
        super.finish();
    }
}
