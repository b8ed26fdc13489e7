/*
 * Runs an ad plugin that supplies two embedded ad views and a full-screen native ad page for the
 * host app. onCreate registers the plugin with ThirdPartyAdManager and starts one native ad
 * request. Its result lands in onADLoaded or onNoAD, which set the static adItem and
 * isNativeAdImageLoadSuccess fields that GdtNativeAdActivity reads when it builds its page.
 * showNativeAdImage and showCustomNativeAdImage start that activity with request code 8405, and
 * onActivityResult reacts to that code by reporting the close and notifying either the native
 * layer or Unity. The other lifecycle callbacks are passed straight to ThirdPartyAdManager.
 */
package com.jalnoren.plugin.bbada003;

import android.content.Intent;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.plugin.bbada003.activity.GdtNativeAdActivity;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.StringUtil;
import com.baidu.mobads.AdView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.tencent.beacon.event.UserAction;

import java.util.List;

/**
 * Description :    广告A003 包括Banner广告插件和全屏混排插件
 */
public class PluginBBAdA003 extends BBPlugin implements ThirdPartyAdManager.ThirdAdCallBack, NativeAD.NativeAdListener {

    // 原生广告图片加载是否成功
    public static boolean isNativeAdImageLoadSuccess = false;
    // 优先加载数据item
    public static NativeADDataRef adItem;
    // 原生广告
    private NativeAD nativeAD;
    //广点通Banner广告对象
    private BannerView mBannerView;
    // 百度自适应Banner广告对象
    private AdView mAdView;

    @Override
    public void onCreate() {
        // The tracking SDK is started with the host activity first. Then the manager gets this
        // plugin as its callback, and only after that is the native load started, so adItem may
        // already be filled when the full-screen page is opened later.
        UserAction.initUserAction(mActivity);
        ThirdPartyAdManager.get().init(this);
        //加载原生广告
        loadNativeAd();
    }

    @Override
    public void onResume() {
        ThirdPartyAdManager.get().onResume();
    }

    @Override
    public void onPause() {
        ThirdPartyAdManager.get().onPause();
    }

    @Override
    public void onStop() {
        ThirdPartyAdManager.get().onStop();
    }

    @Override
    public void onDestory(){
        ThirdPartyAdManager.get().onDestory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8405 is the request code used by both show methods, so this branch runs each time the
        // full-screen ad page closes.
        if (requestCode == 8405) {
            //友盟统计广告页关闭量
            BBUmengAnalytics.get().sendEvent("4122a74ce5654f59a71b9c3c32a89006", App.get().channel);
            try {
                // The u3d flag picks the listener. When it is false, a native notification named
                // CLS_NAD_IMG is posted. When it is true, UnitySendMessage is called by reflection
                // on the NativePluginEventHandler object, so this class needs no Unity dependency
                // at compile time.
                if (!App.get().u3d) {
                    CallNative.postNotification("CLS_NAD_IMG");
                } else {
                    ReflectUtil.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage", new Object[]{"NativePluginEventHandler", "OnCloseAdvideo", "close"});

                }
            } catch (Exception e) {
                // A failed notification or reflection call is only printed, so closing the ad page
                // never crashes the plugin.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public int getAdView01Type() {
        return 4;
    }

    @Override
    public int getAdView02Type() {
        return 2;
    }

    @Override
    public View buildAdView01() {
        // The banner is built once and cached; later calls return the same view without loading
        // again.
        if (mBannerView == null) {
            String appId = App.get().METADATA.getString("and_gdt_appid");
            // The stored value is transformed by dropping its first character and then swapping
            // the last two. For example, "Xabcd" becomes "abcd" and then "abdc". A missing key
            // leaves null, and that null is passed to BannerView.
            if (appId != null) {
                //解密appId
                appId = StringUtil.swapLastTwoChars(appId.substring(1, appId.length()));
            }
            String bannerposId = App.get().METADATA.getString("and_gdt_bannerposid");
            if (bannerposId != null) {
                //解密bannerposId
                bannerposId = StringUtil.swapLastTwoChars(bannerposId.substring(1, bannerposId.length()));
            }
            mBannerView = new BannerView(mActivity, ADSize.BANNER, appId, bannerposId);
            mBannerView.loadAD();
            mBannerView.setADListener(new BannerADListener() {
                @Override
                public void onNoAD(int errorCode) {
                    // Only error 501 starts another load. Every other error code is ignored and
                    // leaves the banner empty.
                    if (errorCode == 501) {//无广告填充
                        //继续加载广告
                        mBannerView.loadAD();
                    }
                }

                @Override
                public void onADReceiv() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADClicked() {


                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }
            });
        }
        return mBannerView;
    }

    @Override
    public View buildAdView02() {
        // The Baidu view is created once and cached the same way as the banner.
        if (mAdView == null) {
            String baiduappsid = App.get().METADATA.getString("and_baiduad_app_space_id");
            if (baiduappsid != null) {
                baiduappsid = StringUtil.swapLastTwoChars(baiduappsid.substring(1, baiduappsid.length()));
            }
            String appId = App.get().METADATA.getString("BaiduMobAd_APP_ID");
            // Unlike the other metadata keys, this value keeps its first character and only has
            // its last two characters swapped.
            appId = StringUtil.swapLastTwoChars(appId);
            mAdView = new AdView(mActivity, baiduappsid);
            AdView.setAppSid(mActivity, appId);

        }
        return mAdView;

    }


    /**
     * 添加广告
     * 提供给外部调用的方法
     *
     * @param layout 广告布局
     */
    public void addAd(final Integer layout) {
        // The manager call is posted to the UI thread, so callers on any thread can use this
        // method. It returns before the ad is actually added.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().addAd(layout);
            }
        });
    }


    public void removeAd() {
        // The removal is posted to the UI thread in the same way as addAd.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyAdManager.get().removeAd();
            }
        });
    }


    //加载原生广告：广点通原生广告
    private void loadNativeAd() {
        // The NativeAD is created once with this plugin as its listener. Every call after that
        // reuses it and asks for one more ad.
        if (nativeAD == null) {
            String appId = App.get().METADATA.getString("and_gdt_appid");
            if (appId != null) {
                appId = StringUtil.swapLastTwoChars(appId.substring(1, appId.length()));
            }
            String placementId = App.get().METADATA.getString("and_gdt_native_id");
            if (placementId != null) {
                placementId = StringUtil.swapLastTwoChars(placementId.substring(1, placementId.length()));
            }
            nativeAD = new NativeAD(mActivity, appId, placementId, this);
        }
        //加载广告
        int adCount = 1;
        // The request is asynchronous: its outcome arrives later in onADLoaded or onNoAD.
        nativeAD.loadAD(adCount);
    }


    //显示全屏混排广告提供给外部使用
    public void showNativeAdImage() {
        // The try only covers posting the Runnable. An exception thrown inside run() happens later
        // on the UI thread and is not caught here.
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // No extras are sent here. If no native ad has loaded, the activity therefore
                    // finds a null appkey and falls back to its default promotion.
                    Intent intent = new Intent(App.get().mainActivity, GdtNativeAdActivity.class);
                    // The result code is ignored; only request code 8405 matters, in
                    // onActivityResult.
                    App.get().mainActivity.startActivityForResult(intent, 8405);
                    App.get().mainActivity.overridePendingTransition(com.jalnoren.pluginbase.R.anim.fade_in, com.jalnoren.pluginbase.R.anim.fade_out);
                }
            });
        } catch (Exception e) {
            LogUtil.e("------------------------------");
            e.printStackTrace();
            LogUtil.e("------------------------------");

        }
    }

    //显示自定义未填充广点通原生广告
    public void showCustomNativeAdImage(final String appkey, final String name, final String url, final String imgpath) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // These extras let the activity show a caller-chosen promotion when no native
                    // ad is loaded. It takes that path only when appkey starts with "com".
                    Intent intent = new Intent(App.get().mainActivity, GdtNativeAdActivity.class);
                    intent.putExtra("appkey", appkey);
                    intent.putExtra("name", name);
                    intent.putExtra("url", url);
                    intent.putExtra("imgpath", imgpath);
                    App.get().mainActivity.startActivityForResult(intent, 8405);
                    App.get().mainActivity.overridePendingTransition(com.jalnoren.pluginbase.R.anim.fade_in, com.jalnoren.pluginbase.R.anim.fade_out);
                }
            });
        } catch (Exception e) {
            LogUtil.e("------------------------------");
            e.printStackTrace();
            LogUtil.e("------------------------------");
        }

    }

    //----------------------------------广点通原生广告------------------------------------

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Only the first item is kept. An empty list changes nothing, so earlier values of adItem
        // and the flag remain.
        if (list.size() > 0) {
            adItem = list.get(0);
            isNativeAdImageLoadSuccess = true;
            //原生广告渲染成功
            BBUmengAnalytics.get().sendEvent("13f69204d044465b865ab89810b16d24", "gdt");
        }

    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, int i) {

    }

    @Override
    public void onNoAD(int errorCode) {
        // The flag is cleared on any failure, which sends the activity to its fallback page.
        // adItem itself is not cleared.
        isNativeAdImageLoadSuccess = false;
        //原生广告渲染失败
        switch (errorCode) {
            case 403:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_HTTP_STATUS_ERROR");
                break;
            case 404:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_TIME_OUT_ERROR");
                break;
            case 405:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_RESOURCE_LOAD_FAIL_ERROR");
                break;
            case 406:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_IMG_LOAD_ERROR");
                break;
            case 500:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_PLACEMENT_ERROR");
                break;
            case 501:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_NO_FILL_ERROR");
                break;
            case 600:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_CONTAINER_INVISIBLE_ERROR");
                break;
            case 601:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_NETWORK_TYPE_ERROR");
                break;
            case 602:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_ANDROID_PERMMISON_ERROR");
                break;
            case 606:
                BBUmengAnalytics.get().sendEvent("6d241205ac024e3680b4c234c912b05a", "gdt_CONTAINER_HEIGHT_ERROR");
                break;
            default:
                break;
        }
    }
}
