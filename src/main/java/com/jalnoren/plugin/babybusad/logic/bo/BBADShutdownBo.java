/*
 * Handles exit-screen ads, taking only the common and specage lists grouped by age and walking
 * self-made ads only. When an ad's image is already on disk its path is set to the local one;
 * otherwise the image is downloaded, and on success its time is saved and the walk moves to the
 * next self ad.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

public class BBADShutdownBo extends BBADBaseBo {
    public BBADShutdownBo() {
        TAG = "退屏";
        mAdFileName = "shutdown/";
        init(2);
    }

    /**
     * 处理数据
     *
     * @param mJsonBean
     */
    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    protected void assembleData() {
        assembleWithAge();
    }


    /**
     * 处理数据
     *
     * @param mADDateBean
     */
    @Override
    protected void handleData(ADDateBean mADDateBean) {
        handleDataOnlySelfAd(mADDateBean);
    }

    /**
     * 文件存在处理逻辑
     */
    @Override
    protected void fileExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在 = " + bean.getRelativePath());
        LogUtil.e(TAG, "文件存在 = " + bean.getAppKey());
        setImageData(bean);
    }

    /**
     * 文件不存在处理逻辑
     */
    @Override
    protected void fileUnExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件不存在");
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
                sendUmeng4DownloadImage(data);
            }

            @Override
            public void success(ADDetailBean bean, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载完成 ＝ " + bean.getId());
                // The time is saved before handleNextSelfAd, and the success event is sent only
                // after the walk has moved on.
                saveLocalTime(bean);
                handleNextSelfAd();
                sendUmeng4DownloadSuccessImage(bean);
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载失败");
            }
        });
    }


    //退屏 图片开始下载
    private void sendUmeng4DownloadImage(ADDetailBean bean){
        // Both helpers send a self-ad analytics event through sendUM4SelfAd with a fixed event
        // key, one at download start and one on success.
        sendUM4SelfAd("82e62458abc545419d02c0af81770de5",bean);
    }

    //退屏 图片下载成功
    private void sendUmeng4DownloadSuccessImage(ADDetailBean bean){
        sendUM4SelfAd("2a702fa94ac54b44894167896c8dc867",bean);
    }
}
