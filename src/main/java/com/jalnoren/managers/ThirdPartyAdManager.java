/*
 * Shows at most one banner at a time on App.mainActivity. init stores the callback, addAd replaces
 * any earlier banner with the view built for the chosen type, and onPause and onResume hide and
 * show it. init must come before addAd, because addAd reads the callback, and the host must have
 * set mainActivity. onDestory removes the banner and drops the callback, so a later addAd needs
 * init again.
 */
package com.jalnoren.managers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;

/**
 * 第三方Banner广告管理：在主activity上显示一个Banner。
 * The platform is chosen by its type code, from the meta-data THIRD_AD_TYPE; without it, the
 * first view's platform.
 */
public class ThirdPartyAdManager {

    /**
     * 提供两个平台的Banner视图及其类型
     */
    public interface ThirdAdCallBack {
        int getAdView01Type();

        int getAdView02Type();

        View buildAdView01();

        View buildAdView02();
    }

    private static ThirdPartyAdManager instance;

    private ThirdAdCallBack callBack;
    // 当前显示的Banner
    private View adView;

    public static synchronized ThirdPartyAdManager get() {
        if (instance == null) {
            instance = new ThirdPartyAdManager();
        }
        return instance;
    }

    public void init(ThirdAdCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 添加广告
     *
     * @param layout the banner's Gravity on the screen
     */
    public void addAd(Integer layout) {
        removeAd();
        // Falls back to the first view's type when the meta-data lacks the key; THIRD_AD_TYPE
        // equal to getAdView02Type() builds view 02, and any other value builds view 01.
        int type = App.get().METADATA.getInt("THIRD_AD_TYPE", callBack.getAdView01Type());
        adView = type == callBack.getAdView02Type() ? callBack.buildAdView02() : callBack.buildAdView01();
        App.get().mainActivity.addContentView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, layout));
    }

    public void removeAd() {
        // Detaching from the parent before clearing the field keeps a replaced banner from staying
        // on screen.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    public void onResume() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    public void onStop() {
        // 已在onPause中隐藏
    }

    public void onDestory() {
        removeAd();
        callBack = null;
    }
}
