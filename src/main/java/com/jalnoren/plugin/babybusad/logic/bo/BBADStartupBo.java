/*
 * Handles startup-screen ad entries. filterData sorts the parsed JSON into ad, third-party,
 * independent, common and specage lists. handleAdData then walks the entries one at a time through
 * the shared field mCurDetail: it checks whether each image is stored locally and downloads it if
 * not. Finished entries move from mAdList into mCurAdList, updateAd runs after each one, and
 * handleThirdAdData takes over once the ad list is empty. App.get().isScreenVertical chooses the
 * vertical or the normal image field throughout. getData gives readers the first non-empty stored
 * data, trying ad, third-party ad, independent and then all-age data.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;

import java.util.ArrayList;

public class BBADStartupBo extends BBADBaseBo {

    /**
     * TAG and mAdFileName are assigned before init(1) is called, so init already sees the log tag
     * and the startup/ subfolder that handleRelativePath later puts into each entry's path.
     */
    public BBADStartupBo() {
        TAG = "开屏";
        mAdFileName = "startup/";
        init(1);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        // The ad, third-party and independent lists go through the file-based getters, while the
        // common and specage lists are taken from the bean unchanged.
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
        mFilterThirdAdList = getThirdAdListFromFile(mJsonBean.getThirdparty());
        mFilterIndeList = getIndeListFromFile(mJsonBean.getInde());
        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    protected void assembleData() {
        assembleWithAll();
    }

    @Override
    protected void handleData(ADDateBean mADDateBean) {
        handleAdData(mADDateBean);
    }

    @Override
    protected void fileExitsAction(ADDetailBean curDetail) {
        LogUtil.e(TAG, "文件存在 = " + curDetail.getRelativePath());
        LogUtil.e(TAG, "文件存在 = " + curDetail.getAppKey());
        setImageData(curDetail);
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean curDetail) {
        LogUtil.e(TAG, "文件不存在");
        // The image is fetched with a null second argument, and the listener reports the
        // download's start, success and failure to analytics.
        downloadImage(curDetail, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
                sendUmeng4DownloadImage(curDetail);
            }

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
                sendUmeng4DownloadSuccessImage(data);
                // Only non-third-party entries record their local save time after a download, but
                // every successful download advances the walk through handleNextData.
                if (!ADUtil.isThirdAd(curDetail.getAdType())) {
                    saveLocalTime(curDetail);
                    LogUtil.e(TAG, "图片下载完成--id=" + data.getId());
                }
                handleNextData();
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
                LogUtil.e(TAG, "图片下载失败--id=" + data.getId());
                sendUmeng4DownloadFailImage(data);
                // When a third-party image fails, the walk switches to self-ad data instead.
                if (ADUtil.isThirdAd(data.getAdType())) {
                    handleSelfAdData();
                }
            }
        });
    }

    @Override
    public void handleAdData(ADDateBean mADDateBean) {
        mCurData = mADDateBean;
        mAdList = mCurData.getAd();
        if (mAdList != null) {
            mAdSize = mAdList.size();
        }
        if (mAdSize > 0) {
            mCurAdList = new ArrayList<>();
            handleAd();
        } else {
            mThirdAdList = mCurData.getThirtyPartyAd();
            if (mThirdAdList != null && mThirdAdList.size() > 0) {
                requestThirdAdData();
            } else {
                handleSelfAdData();
            }
        }
    }

    @Override
    public void handleRelativePath(String path) {
        // Third-party entries always take their file name from getImage, even on a vertical
        // screen. For example, path "/p/" with ident "42" gives the relative path "/p/startup/42".
        if (App.get().isScreenVertical && !ADUtil.isThirdAd(mCurDetail.getAdType())) {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getVerticalImage()));
        } else {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getImage()));
        }
        String relativePath = path + mAdFileName + mCurDetail.getIdent();
        mCurDetail.setRelativePath(relativePath);
    }

    @Override
    public String getDownloadImageUrl(ADDetailBean data) {
        String url;
        if (App.get().isScreenVertical) {
            url = mCurDetail.getVerticalImage();
        } else {
            url = mCurDetail.getImage();
        }
        return BBADSystem.get().mResourceUrl + url;
    }

    @Override
    public boolean fileIsExits(ADDetailBean data) {
        // The file is looked for on the SD card only when saveInSDcard is true and the entry is
        // not third-party; otherwise it is looked for in the files directory. Any exception counts
        // as the file being missing.
        String filePath = data.getRelativePath() + "/" + data.getFileName();
        boolean isComplete;
        try {
            if (saveInSDcard(data) && !ADUtil.isThirdAd(data.getAdType())) {
                isComplete = BBFileUtil.checkFileInSdcardDir(filePath);
            } else {
                isComplete = BBFileUtil.checkFileInFilesDir(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isComplete = false;
        }
        return isComplete;
    }

    @Override
    public String getData() {
        String ad_data = getSpData(kc_ad);
        LogUtil.e(TAG, "getAdData === " + ad_data);
        if (TextUtils.isEmpty(ad_data)) {
            // 第三方
            ad_data = getData4ThirdAdData();
        }
        return ad_data;
    }

    private String getData4ThirdAdData() {
        String thirdAdData = getSpData(kc_third_ad);
        LogUtil.e(TAG, "getThirdAdData === " + thirdAdData);
        if (TextUtils.isEmpty(thirdAdData)) {
            // 遍历独立资源
            thirdAdData = getData4Independent();
        }
        return thirdAdData;
    }

    private String getData4Independent() {
        String independentData = getSpData(kc_selfAd_independent);
        LogUtil.e(TAG, "getIndependentAdData === " + independentData);
        if (TextUtils.isEmpty(independentData)) {
            // 遍历全年龄
            independentData = getData4AllAge();
        }
        return independentData;
    }

    public String getWebUrl() {
        // Returns an empty string when no current bean has been set.
        return mCurBean != null ? mCurBean.getOpenUrl() : "";
    }

    private void sendUmeng4DownloadFailImage(ADDetailBean adDetailBean) {
        // Download failures are reported only for "selfad" entries.
        if ("selfad".equals(adDetailBean.getAdType())) {
            sendUM4SelfAd("a5daca3494a4459dbe297232d2f0a15e", adDetailBean);
        }
    }

    private void sendUmeng4DownloadImage(ADDetailBean adDetailBean) {
        // The analytics event depends on the ad type; other types send nothing.
        if ("ad".equals(adDetailBean.getAdType())) {
            sendUM4Ad("ea94162889d040e8ba959849b9806518", adDetailBean);
        } else if ("selfad".equals(adDetailBean.getAdType())) {
            sendUM4SelfAd("c6299917eb324d12b2f340a5d1336a70", adDetailBean);
        } else if (ADUtil.isThirdAd(adDetailBean.getAdType())) {
            sendUM4ThirdAdDlImage("开屏");
        }
    }

    private void sendUmeng4DownloadSuccessImage(ADDetailBean adDetailBean) {
        if ("ad".equals(adDetailBean.getAdType())) {
            sendUM4Ad("9e2cce998671413ba5648151ca4a4ac0", adDetailBean);
        } else if ("selfad".equals(adDetailBean.getAdType())) {
            sendUM4SelfAd("5dd020620871498d9226a12d2c6bc5c2", adDetailBean);
        } else if (ADUtil.isThirdAd(adDetailBean.getAdType())) {
            sendUM4ThirdAdDlImageSuccess("开屏");
        }
    }

    @Override
    public String getRealImage(ADDetailBean data) {
        return App.get().isScreenVertical ? data.getVerticalImage() : data.getImage();
    }

    @Override
    public void setRealImage(ADDetailBean data, String realRelativePath) {
        if (ADUtil.isThirdAd(data.getAdType())) {
            data.setThirdAdImage(data.getImage());
        }
        if (App.get().isScreenVertical) {
            data.setVerticalImage(realRelativePath + "/" + data.getFileName());
        } else {
            data.setImage(realRelativePath + "/" + data.getFileName());
        }
    }

    @Override
    public void setImageData(ADDetailBean data) {
        if (ADUtil.isThirdAd(data.getAdType())) {
            data.setThirdAdImage(data.getImage());
        }
        if (App.get().isScreenVertical) {
            data.setVerticalImage(getRealRelativePath(data) + "/" + data.getFileName());
        } else {
            data.setImage(getRealRelativePath(data) + "/" + data.getFileName());
        }
    }

    @Override
    public void handleNextData() {
        LogUtil.e(TAG, "handleNextData");
        // Any ad type other than "ad" or "thirdad" is treated as a self ad.
        if ("ad".equals(mCurDetail.getAdType())) {
            handleNextAd();
        } else if ("thirdad".equals(mCurDetail.getAdType())) {
            handleNextThirdAd();
        } else {
            handleNextSelfAd();
        }
    }

    @Override
    public void handleNextAd() {
        // updateAd runs after every entry, so progress is saved as the walk goes. An empty list
        // hands control to third-party handling.
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);
        updateAd();
        if (mAdList.size() == 0) {
            handleThirdAdData();
        } else {
            handleAd();
        }
    }

}
