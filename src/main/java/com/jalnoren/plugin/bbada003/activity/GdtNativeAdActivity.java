/*
 * Shows a full-screen ad page that displays either the native ad stored in PluginBBAdA003's static
 * fields or a fallback promotion for another app. initData reads the optional promotion extras,
 * and initContentView builds a BBNativeAdFrameView and calls showNativeAd to fill it. That method
 * checks the plugin's success flag to choose what to show. The content button either reports the
 * click to the ad SDK or calls bottomAdClick, which launches the promoted app if it is installed
 * and otherwise opens its link through the web-view plugin. Closing goes through onCloseAd and
 * finish, after which the plugin's onActivityResult for code 8405 runs.
 */
package com.jalnoren.plugin.bbada003.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.INativeAd;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugin.bbada003.PluginBBAdA003;
import com.jalnoren.plugin.bbada003.R;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.widgets.BBNativeAdFrameView;
import com.jalnoren.widgets.BBShadeActivity;
import com.bumptech.glide.Glide;

public class GdtNativeAdActivity extends BBShadeActivity implements INativeAd {

    private RelativeLayout rootView;
    private String mAppkey;
    private String mName;
    private String mUrl;
    private String mImgpath;

    /**
     * Every field stays null when the page is started by showNativeAdImage, because that method
     * sends no extras.
     */
    @Override
    protected void initData() {
        mAppkey = getIntent().getStringExtra("appkey");
        mName = getIntent().getStringExtra("name");
        mUrl = getIntent().getStringExtra("url");
        mImgpath = getIntent().getStringExtra("imgpath");
    }

    @Override
    protected View initContentView() {
        rootView = new RelativeLayout(this);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        final BBNativeAdFrameView mBBNativeAdView = new BBNativeAdFrameView(this);
        mBBNativeAdView.setAdType(1);
        // Registering this activity as the listener makes the frame's close action reach
        // onCloseAd, which finishes the page.
        mBBNativeAdView.setOnAdListener(this);
        rootView.addView(mBBNativeAdView, rootParams);
        showNativeAd(mBBNativeAdView);

        //统计进入落地页的广告量
        BBUmengAnalytics.get().sendEvent("3a44e4fa87e9420188a09e739b04c80e", App.get().channel);

        return rootView;
    }


    /**
     * 加载广告图片
     */
    private void showNativeAd(final BBNativeAdFrameView mBBNativeAdView) {
        // This flag is set by PluginBBAdA003's onADLoaded and cleared by its onNoAD, so the page
        // reflects the latest load result.
        if (PluginBBAdA003.isNativeAdImageLoadSuccess) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception while building the image is printed and skipped, leaving
                        // the white bottom area without content.
                        mBBNativeAdView.getBottomAd().setBackgroundColor(Color.WHITE);
                        ImageView contentImageView = new ImageView(App.get());
                        // Glide loads the ad image URL using the application context and shows a
                        // transparent placeholder until the image arrives.
                        Glide.with(App.get().getApplicationContext()).load(PluginBBAdA003.adItem.getImgUrl()).placeholder(R.mipmap.trans).into(contentImageView);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        mBBNativeAdView.getContentContainer().addView(contentImageView, lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            //注册广点通原生广告事件
            PluginBBAdA003.adItem.onExposured(mBBNativeAdView);

            //查看更多按钮监听器
            Button button = mBBNativeAdView.getContentButton();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 友盟统计“查看更多”按钮点击量
                    BBUmengAnalytics.get().sendEvent("5f707ee3151842ce8ee9e88de31d1bff", "gdt");
                    // Forwarding the click to the ad item lets the SDK handle what happens next.
                    PluginBBAdA003.adItem.onClicked(v);
                }
            });

            // This event is sent each time the page shows the loaded native ad.
            BBUmengAnalytics.get().sendEvent("cde88fa0333d4b769d83c981e7014eab", "gdt");
        } else {//本地加载图片（广点通未填充）

            //自定义广告
            if (mAppkey != null && mAppkey.startsWith("com")) {
                showCustomJalnorenBottomAd(mBBNativeAdView);
            } else {//宝宝巴士
                showJalnorenBottomAd(mBBNativeAdView);
            }

        }

    }

    /**
     * 显示自定义宝宝巴士应用底部广告
     */
    private void showCustomJalnorenBottomAd(BBNativeAdFrameView mBBNativeAdView) {
        //imgpath底部推广的宝宝巴士应用图片  默认添加assets/的，需要先去除
        String path = mImgpath.replace("assets/", "");
        mBBNativeAdView.setBottomAd(path);
        //查看更多按钮监听器
        Button button = mBBNativeAdView.getContentButton();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The promotion key, name and URL come straight from the intent extras read in
                // initData.
                bottomAdClick(mAppkey, mName, mUrl);
            }
        });

        BBUmengAnalytics.get().sendEvent("20ed3574f1e404a3cd8a6b792eebe15f", mAppkey);
    }


    /**
     * 显示宝宝巴士应用底部广告
     */
    private void showJalnorenBottomAd(BBNativeAdFrameView mBBNativeAdView) {
        //查看更多按钮监听器
        Button button = mBBNativeAdView.getContentButton();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据当前应用包名确定推荐的应用
                if ("com.ralbetec.jalnoren.care".equals(App.get().getPackageName())) {
                    bottomAdClick("com.ralbetec.jalnoren.amusement", "\u5b9d\u5b9d\u6e38\u4e50\u56ed", "http://openbox.mobilem.360.cn/index/d/sid/3498558");
                } else {
                    bottomAdClick("com.ralbetec.jalnoren.wonderland", "\u5b9d\u5b9d\u5df4\u58eb\u4e50\u56ed", "http://openbox.mobilem.360.cn/index/d/sid/3302347");

                }

            }
        });

        // This choice repeats the one in the click handler for the impression event, so the two
        // must be changed together.
        String packageName = "com.ralbetec.jalnoren.wonderland";
        if ("com.ralbetec.jalnoren.care".equals(App.get().getPackageName())) {
            packageName = "com.ralbetec.jalnoren.amusement";
        }
        BBUmengAnalytics.get().sendEvent("20ed3574f1e404a3cd8a6b792eebe15f", packageName);
    }


    /**
     * 底部推广宝宝巴士应用点击下载或跳转
     *
     * @param packageName 应用包名
     * @param name 应用中文名
     * @param url  应用downloadurl
     */
    private void bottomAdClick(final String packageName, final String name, final String url) {
        //友盟统计底部广告推荐的应用“查看更多”按钮点击量
        BBUmengAnalytics.get().sendEvent("b137fdb12a3701e61c2186db0a5de986", packageName);
        // An installed app is launched directly. Otherwise the link is opened through the web-view
        // plugin.
        if (ApkUtil.isAppInstalled(packageName)) {
            ApkUtil.launchApp(packageName, false);
        } else {
            String mRecommendUrl = url;
            String mRecommendAppKey = packageName;
            String mRecommendShortName = name;
            Integer mRecommendOpenType = Integer.valueOf(1);
            try {
                // The plugin is looked up by class name in the manager's registry. If it is not
                // registered, nothing happens.
                BBPlugin instance = BBPluginManager.get().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
                if (instance != null) {
                    try {
                        // openLink is called by reflection with the arguments URL, key, name, name
                        // again, and open type 1.
                        ReflectUtil.invokeMethod(instance, "openLink", new Object[]{mRecommendUrl, mRecommendAppKey, mRecommendShortName, mRecommendShortName, mRecommendOpenType});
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
    }

    @Override
    public void onCloseAd() {
        // Closing goes through finish, so the fade animation is always applied.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        //修改activity关闭动画，需在super.finish()之后调用
        overridePendingTransition(com.jalnoren.pluginbase.R.anim.fade_in, com.jalnoren.pluginbase.R.anim.fade_out);
    }

}
