/*
 * Handles welcome entries, each carrying a zip from getPzip stored under "/v4bbgg/welcome/<ident>"
 * below PathUtil.getSelfPath(). handleAd takes the head of mAdList and skips entries without a
 * zip. Otherwise handleDetailPath builds the paths and handleResource either records the time and
 * advances, or downloads, unzips, records and then advances. When the list empties, updateAd
 * writes mCurAdList as JSON to kc_ad, or removes the key if the list has no data. getData returns
 * selected fields of the first in-time, complete entry as JSON.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

public class BBADWelcomeBo extends BBADBaseBo {

    public BBADWelcomeBo() {
        // TAG and mAdFileName are set before init(11) runs.
        TAG = "产品定制";
        mAdFileName = "welcome/";
        init(11);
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
        LogUtil.e(TAG, new Gson().toJson(mADDateBean));
        handleDataOnlyAd(mADDateBean);
    }

    @Override
    public void handleDetailPath() {
        // The path argument passed to this override is always the fixed "/v4bbgg/" prefix. For
        // example, ident "7" gives the relative path "/v4bbgg/welcome/7", and the folder path is
        // that relative path appended to getSelfPath().
        String curPath;

        curPath = "/v4bbgg/";

        handleRelativePath(curPath);
        mCurDetail.setFolderPath(PathUtil.getSelfPath() + mCurDetail.getRelativePath());
        handleResource();
    }

    @Override
    public void handleRelativePath(String path) {
        // The file name comes from the zip URL, not from an image field.
        mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getPzip()));
        mCurDetail.setRelativePath(path + mAdFileName + mCurDetail.getIdent());
    }

    @Override
    public void handleResource() {
        // A complete entry has its time saved and the walk advances at once, with no download.
        // Exceptions are caught and printed here.
        try {
            if (fileComplete(mCurDetail)) {
                fileExitsAction(mCurDetail);
                saveLocalTime(mCurDetail);
                handleNextAd();
            } else {
                LogUtil.e(TAG, "Create file");
                fileUnExitsAction(mCurDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean fileComplete(final ADDetailBean curDetail) {
        boolean isComplete = zipFileExits(curDetail, curDetail.getFolderPath());
        LogUtil.e(TAG, "111result = " + isComplete);
        return isComplete;
    }

    @Override
    protected void fileExitsAction(final ADDetailBean data) {
        LogUtil.e(TAG, "文件存在");

    }

    @Override
    protected void fileUnExitsAction(final ADDetailBean curDetail) {
        downloadZip(curDetail, null, curDetail.getPzip(), new ADDownloadListener() {

            @Override
            public void start(ADDetailBean data) {
            }

            @Override
            public void success(ADDetailBean data, DownloadInfo info) {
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
    public void upZip(final String filePath, final ADDetailBean data, final Unzip4ADListener unzip4ADListener) {
        LogUtil.e(TAG, "111upZip 解压 path = " + filePath);
        try {
            ZipUtil.unzip(filePath + ".zip", data.getFolderPath());
            BBFileUtil.deleteFile(filePath + ".zip");
            // The listener runs only if unzip and delete both succeed; on any exception the walk
            // moves on to the next entry without saving this one's time.
            unzip4ADListener.success(data);
            LogUtil.e("111zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
            handleNextAd();
        }
    }

    @Override
    public String getLocalTime(ADDetailBean data) {
        // Returns "" when no time has been saved for this entry.
        String localTime = SpUtil.getString(getSaveTimeKey(data), "");

        return localTime;
    }


    @Override
    public String getSaveTimeKey(ADDetailBean data) {
        // For example, ad type "ad" and ident "7" give "ad_save_" + type + "_7", so each welcome
        // entry has its own key.
        return data.getAdType() + "_save_" + type + "_" + data.getIdent();
    }

    @Override
    public void saveLocalTime(ADDetailBean data) {
        saveZipTime(data, data.getFolderPath());
    }

    @Override
    public void saveZipTime(ADDetailBean data, String filePath) {
        File file = new File(filePath);
        String modifiedTime = "" + file.lastModified() / 1000;
        data.setModifiedTime(modifiedTime);

        String updateTime = data.getModifiedTime() + "|" + data.getUpdateTime();

        String key = getSaveTimeKey(data);
        SpUtil.putString(key, updateTime);
    }

    @Override
    public String getData() {
        // An empty stored string is returned unchanged.
        String ad_data = SpUtil.getString(kc_ad, "");
        if (!TextUtils.isEmpty(ad_data)) {
            ad_data = getDetail(ad_data);
        }
        LogUtil.e(TAG, "111getADData === " + ad_data);

        return ad_data;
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
                localADBean.setExposureUrl(data.getExposureUrl());
                localADBean.setVertiserId(data.getVertiserId());
                localADBean.setAdId(data.getId());
                localADBean.setPmaterial(data.getPmaterial());
                localADBean.setAdKey(data.getAdKey());
                localADBean.setWelcomeStatus(data.getWelcomeStatus());

                json = new Gson().toJson(localADBean);
                break;
            }
        }
        return json;
    }

    @Override
    public void handleAd() {
        mCurDetail = mAdList.get(0);
        if (TextUtils.isEmpty(mCurDetail.getPzip())) {
            handleNextAd();
        } else {
            handleDetailPath();
        }
    }

    @Override
    public void handleNextAd() {
        // Moves the current entry into the result list and saves the whole list once the last
        // entry is done.
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);
        if (mAdList.size() == 0) {
            updateAd();
        } else {
            handleAd();
        }
    }

    @Override
    protected void updateAd() {
        LogUtil.e(TAG, "updateAd");
        // The key is rewritten only when the new JSON differs from the stored string. If
        // listHaveData finds no data, the key is removed instead.
        if (listHaveData(mCurAdList)) {
            String oldData = SpUtil.getString(kc_ad, "");

            String json = new Gson().toJson(mCurAdList);
            if (!TextUtils.isEmpty(json) && !oldData.equals(json)) {
                SpUtil.putString(kc_ad, json);
            }
        } else {
            SpUtil.remove(kc_ad);
        }
    }

    @Override
    public void removeLocalResources(final String path) {
        LogUtil.e(TAG, "removeLocalResources " + path);
        // Removes the whole directory at path, not a single file.
        BBFileUtil.removeDirectory(path);
    }


    @Override
    public String getRealRelativePath(ADDetailBean data) {
        return PathUtil.getSelfPath() + data.getRelativePath();
    }
}
