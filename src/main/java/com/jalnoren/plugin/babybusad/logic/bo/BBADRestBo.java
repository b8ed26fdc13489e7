/*
 * Handles rest-screen ads, each needing a background image chosen by screen orientation and a zip
 * of further resources unpacked into the ad's folder. fileComplete checks both parts and caches
 * the results in mBgResult and mSoundResult, which fileUnExitsAction then reads to download only
 * what is missing. An ad advances through nextAd once both its image flag and its audio flag are
 * set. handleNextAd moves mCurDetail from mAdList to mCurAdList and either goes on or ends with
 * updateAd. getData returns the first in-time, complete stored ad as LocalADBean JSON.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BBADRestBo extends BBADBaseBo {
    public BBADRestBo() {
        TAG = "ad = 休息";
        mAdFileName = "rest/";
        init(10);
    }

    /**
     * Set by fileComplete and read by fileUnExitsAction, so fileComplete must run for the same ad
     * first; getDetail also calls fileComplete and overwrites both.
     */
    private boolean mBgResult;
    private boolean mSoundResult;

    /**
     * 处理数据
     *
     * @param mJsonBean
     */
    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
    }


    @Override
    protected void assembleData() {
        assembleOnlyAd();
    }

    /**
     * 处理数据
     *
     * @param mADDateBean
     */
    @Override
    protected void handleData(ADDateBean mADDateBean) {
        handleDataOnlyAd(mADDateBean);
    }

    /**
     * 文件存在处理逻辑
     */
    @Override
    protected void fileExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在");
        setImageData(bean);
    }

    /**
     * 文件不存在处理逻辑
     */
    @Override
    protected void fileUnExitsAction(ADDetailBean bean) {
        // The two checks are independent: a present image only sets its flag and a present zip
        // only sets its flag, so with one part on disk only the other is downloaded, and whichever
        // flag is set second calls nextAd.
        if (mBgResult) {
            LogUtil.e(TAG, "背景图存在");
            doNextAdAsDlZip(bean);
        } else {
            dlImage(bean);
        }
        if (mSoundResult) {
            LogUtil.e(TAG, "zip资源存在");
            doNextAdAsDlImage(bean);
        } else {
            dlZip(bean);
        }
    }

    private void doNextAdAsDlZip(ADDetailBean bean) {
        // Image readiness is the string "1" while audio is a boolean; the ad advances only when
        // both are set.
        bean.setImageIsDownloaded("1");
        if (bean.isAudioIsDownloaded()) {
            nextAd(bean);
        }
    }

    private void doNextAdAsDlImage(ADDetailBean bean) {
        bean.setAudioIsDownloaded(true);
        if ("1".equals(bean.getImageIsDownloaded())) {
            nextAd(bean);
        }
    }

    private void nextAd(final ADDetailBean bean) {
        // Saves the time of the ad's zip folder before moving to the next ad.
        saveZipTime(bean, bean.getFolderPath() + "/zip");
        handleNextAd();
    }

    private void dlZip(final ADDetailBean bean) {
        downloadZip(bean, null, bean.getAudio(), new ADDownloadListener() {
            @Override
            public void start(final ADDetailBean bean) {
                LogUtil.e(TAG, "下载zip");
                // Analytics events are sent with the ad id when the download starts and when it
                // succeeds.
                BBUmengAnalytics.get().sendEvent("e5c7f4951a794778ae0102a1158fa5f7", bean.getId());
            }

            @Override
            public void success(final ADDetailBean bean, DownloadInfo info) {
                BBUmengAnalytics.get().sendEvent("e01aaacf48594dbd9d3573036f006ad8", bean.getId());
                // The archive lies at folderPath/zipName; only a successful unpack marks the audio
                // part as done.
                upZip(bean.getFolderPath() + "/" + bean.getZipName(), bean, new Unzip4ADListener() {
                    @Override
                    public void success(ADDetailBean data) {
                        doNextAdAsDlImage(data);
                    }
                });
            }

            @Override
            public void fail(ADDetailBean bean, DownloadInfo info) {
            }
        });
    }

    private void dlImage(ADDetailBean bean) {
        downloadImage(bean, null, new ADDownloadListener() {
            @Override
            public void start(ADDetailBean bean) {
                LogUtil.e(TAG, "下载图片");
            }

            @Override
            public void success(ADDetailBean bean, DownloadInfo info) {
                doNextAdAsDlZip(bean);
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
            }
        });

    }


    @Override
    public void handleRelativePath(String curAdList) {
        // The file name comes from the vertical or horizontal image URL by orientation, and the
        // relative path joins list path, "rest/" and ident. Example: curAdList "a/" and ident "7"
        // give "a/rest/7".
        if (App.get().isScreenVertical) {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getVerticalImage()));
        } else {
            mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getImage()));
        }
        String relativePath = curAdList + mAdFileName + mCurDetail.getIdent();
        mCurDetail.setRelativePath(relativePath);
    }

    @Override
    public String getDownloadImageUrl(ADDetailBean bean) {
        // Builds the URL from mCurDetail's image for the current orientation, prefixed with
        // mResourceUrl.
        String url = "";
        if (App.get().isScreenVertical) {
            url = mCurDetail.getVerticalImage();
        } else {
            url = mCurDetail.getImage();
        }
        return BBADSystem.get().mResourceUrl + url;
    }

    @Override
    public void setImageData(ADDetailBean bean) {
        if (App.get().isScreenVertical) {
            // Only the field for the current orientation is changed to the local path; the other
            // keeps its remote value.
            bean.setVerticalImage(getRealRelativePath(bean) + "/" + bean.getFileName());
        } else {
            bean.setImage(getRealRelativePath(bean) + "/" + bean.getFileName());
        }
    }


    @Override
    public boolean fileComplete(ADDetailBean bean) {
        mBgResult = bgExits(bean);
        mSoundResult = zipFileExits(bean, bean.getFolderPath() + "/zip");
        LogUtil.e(TAG, "mBgResult = " + mBgResult);
        LogUtil.e(TAG, "mSoundResult = " + mSoundResult);
        return mBgResult && mSoundResult;
    }

    // 解压
    @Override
    public void upZip(String path, ADDetailBean data, Unzip4ADListener listener) {
        LogUtil.e(TAG, "upZip 解压 path = " + path);
        // Unpacks into folderPath/zip/, creating it on the SD card or in app files as
        // App.writeSDCard says, then deletes the archive before reporting success.
        String savePath = data.getFolderPath() + "/zip/";
        // On any exception the listener is not called, and the walk moves on to the next ad
        // without saving this one's time.
        try {
            if (App.writeSDCard) {
                //在SD卡中創建文件
                BBFileUtil.createFileToSdcardDir(savePath);
            } else {
                BBFileUtil.createFileToFilesDir(savePath);
            }
            ZipUtil.unzip(path, savePath);
            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(path);
            } else {
                BBFileUtil.deleteFile(path);
            }
            listener.success(data);
            LogUtil.e(TAG, "zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
            handleNextAd();
        }
    }

    /**
     * 检测背景图是否存在
     *
     * @param bean
     * @return
     */
    private boolean bgExits(ADDetailBean bean) {
        // Looks under relativePath/fileName, the path set by handleRelativePath.
        String path = bean.getRelativePath() + "/" + bean.getFileName();
        return fileExits(path);
    }

    @Override
    public void saveLocalTime(ADDetailBean bean) {
        saveZipTime(bean, bean.getFolderPath() + "/zip");
    }

    @Override
    public void handleNextAd() {
        // Each handled ad is added to mCurAdList and removed from mAdList; once mAdList is empty
        // updateAd ends the walk, otherwise handleAd takes the next ad.
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);
        if (mAdList.size() == 0) {
            updateAd();
        } else {
            handleAd();
        }
    }

    @Override
    public String getData() {
        // 取出本地SP存储的Json字符串
        String data = SpUtil.getString(kc_ad, "");
        // An empty store gives an empty string rather than null.
        if (!TextUtils.isEmpty(data)) {
            data = getDetail(data);
        } else {
            data = "";
        }
        return data;
    }

    @Override
    public String getDetail(String result) {
        Gson gson = new Gson();
        List<ADDetailBean> list = gson.fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        String result2 = "";
        for (ADDetailBean bean : list) {
            // Returns the first ad that is in time and has both image and zip on disk, as
            // LocalADBean JSON; if none qualifies, the empty string.
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                if (fileComplete(bean)) {
                    LocalADBean data = new LocalADBean();
                    data.setAdId(bean.getId());
                    data.setFolderPath(bean.getFolderPath());
                    data.setExposureUrl(bean.getExposureUrl());
                    data.setVertiserId(bean.getVertiserId());
                    data.setImage(getRealImage(bean));
                    result2 = new Gson().toJson(data);
                    break;
                }
            }
        }
        return result2;
    }

    /**
     * 根据横竖屏取对应的图片
     *
     * @param bean
     * @return
     */
    @Override
    public String getRealImage(ADDetailBean bean) {
        // Returns the path for the current orientation, which setImageData or setRealImage may
        // have set to a local path.
        return App.get().isScreenVertical ? bean.getVerticalImage() : bean.getImage();
    }

    @Override
    public void setRealImage(ADDetailBean bean, String relativePath) {
        if (App.get().isScreenVertical) {
            bean.setVerticalImage(relativePath + "/" + bean.getFileName());
        } else {
            bean.setImage(relativePath + "/" + bean.getFileName());
        }
    }
}
