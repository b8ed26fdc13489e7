/*
 * Picks the bottom-left ad to show and makes sure its icon, and for open type 3 its video, are on
 * disk. filterData, assembleData and handleData are overrides the base class drives. For each
 * bean, fileExitsAction handles files that are already present and fileUnExitsAction handles
 * missing ones; the missing path calls handleNextData either at once or after its downloads
 * succeed. Reading is separate: getData prefers a usable bean from the kc_ad list and falls back
 * to a JSON array of self ads. getDetail stores the chosen bean in mCurBean, and every getter
 * reads it, so they return "" until getData has picked one.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BBADWelcomeReBo extends BBADBaseBo {
    /**
     * Self ads that pass every check in dataIsComplete; getData4Self replaces it on each call.
     */
    private List<ADDetailBean> mADDetailList;

    public BBADWelcomeReBo() {
        TAG = "左下角";
        mAdFileName = "welcomere/";
        // TAG and mAdFileName are assigned first, so they are already set when init runs.
        super.init(4);
    }

    @Override
    /**
     * 过滤数据
     * @param mJsonBean
     */
    protected void filterData(ADJsonBean mJsonBean) {
        // Only the ad list goes through getAdListFromFile; the common and specage lists are taken
        // as they are.
        mFilterAdList = getAdListFromFile(mJsonBean.getAd());
        mFilterCommonList = mJsonBean.getCommon();
        mFilterSpecageList = mJsonBean.getSpecage();
    }

    @Override
    /**
     * 根据具体操作组合数据
     */
    protected void assembleData() {
        assembleWithOutInde();
    }

    @Override
    protected void handleData(ADDateBean mADDateBean) {
        handleAdData(mADDateBean);
    }

    @Override
    /**
     * 文件存在后的操作
     * @param bean
     */
    protected void fileExitsAction(ADDetailBean bean) {
        LogUtil.e(TAG, "文件存在 = " + bean.getId());
        LogUtil.e(TAG, "文件存在 = " + bean.getAppKey());
        //拼装本次相对路径图片数据
        setImageData(bean);
        // The video flag is set here only from the open type; for a non-"ad" bean fileIsExits
        // checked just icon.png.
        bean.setImageIsDownloaded("1");
        if ("3".equals(bean.getOpenType())) {//视频图片状态
            bean.setVideoIsDownloaded(true);
        }
    }

    @Override
    /**
     * 文件不存在的操作
     * @param bean
     */
    protected void fileUnExitsAction(final ADDetailBean bean) {
        // On metered traffic, open types 2 and 5 are skipped without downloading; every other
        // type, and every type off traffic, downloads.
        if (NetUtil.isUseTraffic() && ("2".equals(bean.getOpenType())
                || "5".equals(bean.getOpenType()))) {//直接处理下一条
            handleNextData();
        } else {//先下载,下载完成再去下一个
            // Only saveData moves on to the next bean, so fail, which just logs, leaves
            // handleNextData uncalled from this bean.
            downloadImage(bean, "icon", new ADDownloadListener() {
                @Override
                public void start(ADDetailBean bean) {
                    sendUmeng4DownloadImage(bean);
                }

                @Override
                public void success(ADDetailBean bean, DownloadInfo info) {
                    sendUmeng4DownloadImageSuccess(bean);
                    bean.setImageIsDownloaded("1");
                    // With type 3, whichever of the two downloads finishes second saves. If the
                    // image finishes first, the video flag is false and nothing is saved; the
                    // video callback then sees "1" and calls saveData.
                    if ("3".equals(bean.getOpenType())) {//视频图片状态
                        if (bean.isVideoIsDownloaded()) {
                            saveData(bean);
                        }
                    } else {//图片状态
                        saveData(bean);
                    }
                    LogUtil.e(TAG, "图片下载完成");
                }

                @Override
                /**
                 * 图片下载失败
                 */
                public void fail(ADDetailBean data, DownloadInfo info) {
                    LogUtil.e(TAG, "图片下载失败");

                }
            });

            if ("3".equals(bean.getOpenType())) {//视频图片状态
                // The video download is requested right after the image download, so both
                // callbacks check the other flag before saving.
                downloadVideo(bean, "video", new ADDownloadListener() {
                    @Override
                    public void start(ADDetailBean data) {
                        BBUmengAnalytics.get().sendEvent("dfe6565b101b4746bd3c12ef5d82ba45");
                    }

                    @Override
                    public void success(ADDetailBean bean, DownloadInfo info) {
                        bean.setVideoIsDownloaded(true);
                        if ("1".equals(bean.getImageIsDownloaded())) {//图片状态
                            saveData(bean);
                        }
                        LogUtil.e(TAG, "视频下载完成");
                        BBUmengAnalytics.get().sendEvent("805a3a3b7c124c66ad80b1ffc673a32a");
                    }

                    @Override
                    public void fail(ADDetailBean data, DownloadInfo info) {
                        LogUtil.e(TAG, "视频下载失败");
                    }
                });
            }
        }
    }

    /**
     * The local time is stored before moving on, so it is recorded for a bean whose files are now
     * complete.
     */
    private void saveData(ADDetailBean bean) {
        saveLocalTime(bean);
        handleNextData();
    }

    @Override
    /**
     * 是否已经存在
     * @param bean
     */
    public boolean fileIsExits(ADDetailBean bean) {
        boolean result;
        // An "ad" bean of type 3 also needs video.mp4; any other ad type is judged by icon.png
        // alone.
        if ("ad".equals(bean.getAdType())) {
            //日常广告
            result = fileExitsWithAD(bean);
        } else {//自家看图模式,先确定图片是否存在
            result = iconExits(bean);
        }
        return result;
    }

    /**
     * 日常广告：校验icon.png，视频类型还需校验video.mp4
     */
    private boolean fileExitsWithAD(ADDetailBean bean) {
        boolean iconResult = iconExits(bean);
        if ("3".equals(bean.getOpenType())) {//视频类型,校验视频文件
            // A relative path "x/y" gives "x/y/video.mp4"; the result is true only if both files
            // exist.
            String videoPath = bean.getRelativePath() + "/video.mp4";
            boolean videoResult = fileExits(videoPath);
            iconResult = iconResult && videoResult;
        }
        return iconResult;
    }

    /**
     * 校验icon.png是否存在
     */
    private boolean iconExits(ADDetailBean bean) {
        String path = bean.getRelativePath() + "/icon.png";
        return fileExits(path);
    }

    @Override
    public String getData() {
        // Self ads are read only when no daily ad qualifies, so a qualifying daily ad always wins.
        String result = getData4Ad();
        if (TextUtils.isEmpty(result)) {
            result = getData4Self();
        }
        LogUtil.e(TAG, "获取数据 == " + result);
        return result;
    }

    /**
     * 获取日常广告
     */
    private String getData4Ad() {
        String result = SpUtil.getString(kc_ad, "");
        LogUtil.e(TAG, "getADData === " + result);
        // An empty stored value skips JSON parsing and yields "".
        result = !TextUtils.isEmpty(result) ? getDetail(result) : "";
        return result;
    }

    @Override
    public String getDetail(String result) {
        String s;
        // The first bean in list order that is in time and passes its type check wins. The result
        // is one JSON object, whereas getData4Self returns a JSON array.
        List<ADDetailBean> list = new Gson().fromJson(result, new TypeToken<List<ADDetailBean>>() {
        }.getType());
        for (ADDetailBean bean : list) {
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                // Types 2 and 5 need only the time window. Type 1 needs the app to be absent.
                // Every other type needs its files on disk.
                if ("2".equals(bean.getOpenType()) || "5".equals(bean.getOpenType())) {//h5与原生
                    mCurBean = bean;
                    LogUtil.e(TAG, "h5和源码");
                    s = new Gson().toJson(bean);
                    return s;
                } else if ("1".equals(bean.getOpenType())) {//app
                    if (!ApkUtil.isInstalled(bean.getAppKey())) {
                        mCurBean = bean;
                        s = new Gson().toJson(bean);
                        return s;
                    }
                } else {//folder,video
                    if (fileExitsWithAD(bean)) {
                        mCurBean = bean;
                        s = new Gson().toJson(bean);
                        return s;
                    }
                    // Reached when a non-1/2/5 bean is in time but its files are missing; the loop
                    // goes on to the next bean.
                    LogUtil.e(TAG, "修改时间不同");
                }
            }
        }
        return "";
    }

    private String getData4Self() {
        // The list is cleared first, so the all-age list and then the current age's list fill it
        // in that order.
        mADDetailList = new ArrayList<>();
        String localAllAge = getLocalSelfad(kc_selfAd_allage);
        if (!TextUtils.isEmpty(localAllAge)) {
            dataIsComplete(localAllAge);
        }
        //One_AgeAd
        String key = kc_selfAd_oneage + getAge();
        String localOneAge = getLocalSelfad(key);
        // Age 0 skips the per-age list. A bean present in both lists is added twice, since no
        // duplicates are removed.
        if (!"0".equals("" + getAge()) && !TextUtils.isEmpty(localOneAge)) {
            dataIsComplete(localOneAge);
        }
        return mADDetailList.size() > 0 ? new Gson().toJson(mADDetailList) : "";
    }

    /**
     * 存入集合
     *
     * @param localData
     */
    private void dataIsComplete(String localData) {
        List<ADDetailBean> list = new Gson()
                .fromJson(localData, new TypeToken<List<ADDetailBean>>() {
                }.getType());
        for (ADDetailBean bean : list) {
            // These log lines run the same checks as the if below, so each check is evaluated
            // twice per bean.
            LogUtil.e(TAG, "intime =" + ADUtil.inTime(bean.getStartTime(), bean.getEndTime()));
            LogUtil.e(TAG, "!isAppInstalled =" + !ApkUtil.isInstalled(bean.getAppKey()));
            LogUtil.e(TAG, "fileIsExits =" + fileIsExits(bean));
            LogUtil.e(TAG, "!isOnBlackList =" + !isOnBlackList(bean));

            // A bean is kept only if it is in its time window, its app is not installed, its files
            // exist and it is not blacklisted.
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())//开始结束时间
                    && !ApkUtil.isInstalled(bean.getAppKey()) //包名是否安装
                    && fileIsExits(bean)//文件是否存在
                    && !isOnBlackList(bean)//是否在黑名单
                    ) {
                mADDetailList.add(bean);
            }
        }
    }

    /**
     * 当前广告的源码
     */
    public String getSourceCode() {
        // Like the getters below, this returns "" when getDetail has not chosen a bean.
        return mCurBean != null ? mCurBean.getSourceCode() : "";
    }

    /**
     * 网页模式地址
     */
    public String getWebUrl() {
        return mCurBean != null ? mCurBean.getOpenUrl() : "";
    }

    public String getVideoPath() {
        return mCurBean != null ? mCurBean.getFolderPath() : "";
    }

    public String getID() {
        return mCurBean != null ? mCurBean.getId() : "";
    }

    /**
     * Returns the same value as getID.
     */
    public String getId() {
        return mCurBean != null ? mCurBean.getId() : "";
    }

    @Override
    public void setImageData(ADDetailBean bean) {
        bean.setFileName("icon.png");//1\赋值icon
        // The image path is the real relative path plus "/icon.png", for example "dir" gives
        // "dir/icon.png".
        bean.setImage(getRealRelativePath(bean) + "/" + bean.getFileName());//2\赋值image
    }

    public String getOpenType() {
        return mCurBean != null ? mCurBean.getOpenType() : "";
    }

    private void sendUmeng4DownloadImageSuccess(ADDetailBean bean) {
        LogUtil.e(TAG, "img 下载完成");
        String key = "8B28005EB3F200B7A2355BEDA74A4881";
        // Beans whose type is neither "ad" nor "selfad" send no event.
        if ("ad".equals(bean.getAdType())) {//ad
            sendUM4Ad(key, bean);
        } else if ("selfad".equals(bean.getAdType())) {//selfad
            sendUM4SelfAd(key, bean);
        }
    }

    //图片开始下载统计
    private void sendUmeng4DownloadImage(ADDetailBean bean) {
        String key = "963BFCD7B4267C2EC69C8A927DA75B7A";
        if ("ad".equals(bean.getAdType())) {//ad
            sendUM4Ad(key, bean);
        } else if ("selfad".equals(bean.getAdType())) {//selfad
            sendUM4SelfAd(key, bean);

        }
    }

    @Override
    public void sendUM4Ad(String key, ADDetailBean bean) {
        // Sends the event with the label 广告 and the bean id as its value.
        BBUmengAnalytics.get().sendEventWithMap(key, "广告", bean.getId());
    }
}
