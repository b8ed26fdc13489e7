/*
 * Drives interstitial ads on top of BBADBaseBo: filterData takes the third-party, common and
 * specage lists from the parsed JSON, assembleData groups them, and handleData starts a walk over
 * the server response. The walk shares mCurData, mCurDetail and the ad lists with the base class,
 * and each step dispatches through handleNextData. The age lists end in updateThirdAd, which
 * stores the gathered third-party list under kc_third_ad before upDateAllAge. Readers call
 * getData, which prefers that stored list, and getDetail, which turns the first usable entry into
 * ADMediaBean JSON.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.bean.ADMediaBean;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BBADInfixBo extends BBADBaseBo {
    public BBADInfixBo() {
        TAG = "插屏";
        mAdFileName = "infix/";
        init(3);
    }

    /**
     * 处理数据
     *
     * @param mJsonBean
     */
    @Override
    protected void filterData(ADJsonBean mJsonBean) {
        mFilterThirdAdList = getThirdAdListFromFile(mJsonBean.getThirdparty());
        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    protected void assembleData() {
        assembleThirdAd();
        assembleWithAge();
    }


    /**
     * 处理数据
     *
     * @param mADDateBean
     */
    @Override
    protected void handleData(ADDateBean mADDateBean) {
        handleThirdAdData(mADDateBean);
    }

    /**
     * 文件存在处理逻辑
     */
    @Override
    protected void fileExitsAction(ADDetailBean bean) {
    }

    /**
     * 文件不存在处理逻辑
     */
    @Override
    protected void fileUnExitsAction(ADDetailBean bean) {
    }

    //-------------------------------------------业务处理------------------------------------------------//
    private void handleThirdAdData(ADDateBean data) {
        // A non-empty third-party list goes to requestThirdAdData; otherwise any self ads are
        // counted into mSelfAdSize and split by setDifferentAdList, and with neither the walk ends
        // at once in updateThirdAd.
        mCurData = data;
        mThirdAdList = mCurData.getThirtyPartyAd();
        if (mThirdAdList == null || mThirdAdList.size() <= 0) {
            mSelfAdList = mCurData.getSelfad();
            if (mSelfAdList != null && mSelfAdList.size() > 0) {
                mSelfAdSize = mSelfAdList.size();
                setDifferentAdList();
            } else {
                updateThirdAd();
            }
        } else {
            requestThirdAdData();
        }
    }

    @Override
    public void handleAllAgeAd() {
        // Only the first all-age entry is handled: its image becomes the full download URL, then
        // handleNextData dispatches by type; an empty list falls through to the one-age list.
        if (listHaveData(mAllAgeList)) {
            mCurDetail = mAllAgeList.get(0);
            mCurDetail.setImage(getDownloadImageUrl(mCurDetail));
            handleNextData();
        } else {
            handleOneAgeAd();
        }
    }

    @Override
    public void handleOneAgeAd() {
        if (listHaveData(mOneAgeList)) {
            mCurDetail = mOneAgeList.get(0);
            mCurDetail.setImage(getDownloadImageUrl(mCurDetail));
            handleNextData();
        } else {
            updateThirdAd();
        }
    }

    /**
     * 处理从父类中返回的第三方广告,查找是否有本地可用的第三方广告
     */
    @Override
    public void requestThirdAdData() {
        // A fresh list per pass, so third-party ads gathered on an earlier pass are not carried
        // over before handleThirdAdUrl fills it.
        mCurThirdAdList = new ArrayList<>();
        handleThirdAdUrl();
        handleNextData();
    }

    @Override
    public void handleNextData() {
        LogUtil.e(TAG, "handleNextData");
        // Only the exact string "thirdad" takes the third-party path; every other value goes the
        // self-made path.
        if ("thirdad".equals(mCurDetail.getAdType())) {
            // 第三方
            handleNextThirdAd();
        } else {
            // 自制
            handleNextSelfAd();
        }
    }

    /**
     * 更新第三方
     */
    @Override
    public void updateThirdAd() {
        LogUtil.e(TAG, "updateThirdAd");
        // An empty or missing list removes the stored key instead of saving an empty list;
        // upDateAllAge runs in both cases.
        if (listHaveData(mCurThirdAdList)) {
            String curData = new Gson().toJson(mCurThirdAdList);
            String localData = SpUtil.getString(kc_third_ad, "");
            if (!TextUtils.isEmpty(localData) || !localData.equals(curData)) {
                SpUtil.putString(kc_third_ad, curData);
            }
        } else {
            SpUtil.remove(kc_third_ad);
        }
        upDateAllAge();
    }

    //-------------------------------------------取数据处理------------------------------------------------//

    /**
     * 统一处理插屏
     *
     * @return data
     */
    @Override
    public String getData() {
        // The stored third-party JSON comes first; all-age data is read only when that is empty.
        String result = getSpData(kc_third_ad);
        LogUtil.e(TAG, "getThirdAdData === " + result);
        if (TextUtils.isEmpty(result)) {
            result = getData4AllAge();
        }
        return result;
    }

    /**
     * 从外部数据中取内容
     *
     * @param result
     * @return result
     */
    @Override
    public String getDetail(String result) {
        Gson gson = new Gson();
        // Expects a JSON array of ADDetailBean; ads outside their start and end time are skipped
        // and the first that passes wins. Example: for [expired self ad, in-time third-party ad]
        // the result is the second ad's JSON; if none passes, the empty string is returned.
        List<ADDetailBean> list = gson.fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        String result2 = "";
        for (ADDetailBean bean : list) {
            if (!ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                continue;
            }
            if (ADUtil.isThirdAd(bean.getAdType())) {
                result2 = getJsonData(bean);
                break;
            } else {
                // A self-made ad is offered only when its app key is not installed and it is not
                // on the black list, so an installed app is passed over for the next entry.
                boolean isBack = isOnBlackList(bean);
                if (!ApkUtil.isInstalled(bean.getAppKey()) && !isBack) {
                    result2 = getJsonData(bean);
                    break;
                }
            }
        }
        return result2;
    }


    /**
     * 设置存入SP的Json数据
     *
     * @param bean
     * @return
     */
    @Override
    public String getJsonData(ADDetailBean bean) {
        ADMediaBean curBean = new ADMediaBean();
        curBean.setAdType(bean.getAdType());
        curBean.setMediaage(bean.getMediaAge());
        curBean.setVertiserId(bean.getVertiserId());
        curBean.setAppKey(bean.getAppKey());
        curBean.setAppName(bean.getAppName());
        curBean.setAppLink(bean.getOpenUrl());
        // For a third-party ad this holds the third-party URL rather than an image path.
        curBean.setAppImagePath(getRealImage(bean));
        curBean.setOpenType(bean.getOpenType());
        curBean.setAdID(bean.getId());
        curBean.setMediatype(bean.getMediaType());
        curBean.setAppSize(bean.getAppSize());
        curBean.setUpdateTime(bean.getUpdateTime());
        String str = new Gson().toJson(curBean);
        LogUtil.e("str = " + str);
        return str;
    }

    /**
     * 第三方广告取第三方链接，自制广告取图片
     *
     * @param bean
     * @return
     */
    @Override
    public String getRealImage(ADDetailBean bean) {
        if (ADUtil.isThirdAd(bean.getAdType())) {
            return bean.getThirdAdUrl();
        } else {
            return bean.getImage();
        }
    }
}
