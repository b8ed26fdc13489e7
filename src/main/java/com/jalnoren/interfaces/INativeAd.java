package com.jalnoren.interfaces;

/**
 * 原生广告视图的事件
 */
public interface INativeAd {

    /**
     * 关闭按钮被点击
     */
    void onCloseAd();
}
