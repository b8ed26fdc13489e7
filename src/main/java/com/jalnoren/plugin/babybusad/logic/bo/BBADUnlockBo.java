/*
 * Handles unlock ads, using only the ordinary ad list. For each entry, a zip from getQzip is
 * downloaded and unzipped into the entry's folder path, and its zip time is then saved. Entries
 * are walked one at a time through mCurDetail and moved from mAdList to mCurAdList, and updateAd
 * runs only once the list is empty. getData reads the stored list back and returns JSON for the
 * first in-time entry whose folder is complete.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BBADUnlockBo extends BBADBaseBo {

    /**
     * TAG and mAdFileName are assigned before init(9) runs, so init sees the unlock/ subfolder
     * name.
     */
    public BBADUnlockBo() {
        TAG = "ad = 解锁";
        mAdFileName = "unlock/";
        init(9);
    }

    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
    }

    @Override
    protected void assembleData() {
        assembleOnlyAd();
    }

    @Override
    protected void handleData(ADDateBean mADDateBean) {
        handleDataOnlyAd(mADDateBean);
    }

    @Override
    protected void fileExitsAction(ADDetailBean curDetail) {
        LogUtil.e(TAG, "文件存在");
    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean curDetail) {
        LogUtil.e(TAG, curDetail.getId() + "文件不存在");
        // On a successful download, the archive at info.path is unzipped. Only after the unzip
        // succeeds is the zip time saved and the walk advanced.
        downloadZip(curDetail, null, curDetail.getQzip(), new ADDownloadListener() {
            @Override
            public void start(ADDetailBean data) {
                BBUmengAnalytics.get().sendEvent("5865125b5c6346cc9e16dbc39fd3746a", data.getId());
            }

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
                BBUmengAnalytics.get().sendEvent("74b93e22813344719b7d5923dd67a8ef", data.getId());
                upZip(info.path, data, new Unzip4ADListener() {
                    @Override
                    public void success(ADDetailBean data) {
                        saveZipTime(data, data.getFolderPath());
                        handleNextAd();
                    }
                });
            }

            @Override
            public void fail(ADDetailBean data, DownloadInfo info) {
            }
        });
    }

    @Override
    public void handleRelativePath(String path) {
        String relativePath = path + mAdFileName + mCurDetail.getIdent();
        mCurDetail.setRelativePath(relativePath);
    }

    @Override
    public void saveLocalTime(ADDetailBean data) {
        saveZipTime(data, data.getFolderPath());
    }

    @Override
    public boolean fileComplete(ADDetailBean data) {
        // An entry counts as complete when zipFileExits finds its unzipped content in the folder
        // path.
        boolean isComplete = zipFileExits(data, data.getFolderPath());
        LogUtil.e(TAG, "result = " + isComplete);
        return isComplete;
    }

    @Override
    public void handleNextAd() {
        // Unlike the startup walk, the finished list is saved only after the last entry.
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
        // An empty stored string returns "" without being parsed.
        String ad_data = SpUtil.getString(kc_ad, "");
        return !TextUtils.isEmpty(ad_data) ? getDetail(ad_data) : "";
    }

    @Override
    public String getDetail(String ad_data) {
        String json = "";
        List<ADDetailBean> mAdDatas = new Gson().fromJson(ad_data, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (final ADDetailBean data : mAdDatas) {
            if (ADUtil.inTime(data.getStartTime(), data.getEndTime()) && fileComplete(data)) {
                LocalADBean localADBean = new LocalADBean();
                localADBean.setFolderPath(data.getFolderPath());
                localADBean.setQbank(data.getQbank());
                localADBean.setExposureUrl(data.getExposureUrl());
                localADBean.setClickUrl(data.getUnlockUrl());
                localADBean.setVertiserId(data.getVertiserId());
                localADBean.setAdId(data.getId());
                json = new Gson().toJson(localADBean);
                break;
            }
        }
        return json;
    }

}
