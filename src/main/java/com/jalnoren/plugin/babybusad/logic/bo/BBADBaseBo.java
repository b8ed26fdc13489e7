/*
 * Runs the ad pipeline for one ad slot. It requests an encrypted ad list for the slot type,
 * downloads and unzips the slot's JSON package when the server update time or the saved folder
 * time no longer matches, and parses that package, falling back to the last unzipped copy when the
 * request fails. Subclasses filter and assemble the parsed data through filterData and
 * assembleData and receive the result in handleData. The handle* chain then walks ad, third-party
 * and self-ad lists one item at a time through mCurDetail, checking local files against saved
 * times before calling fileExitsAction or fileUnExitsAction. The update* chain finally saves the
 * processed lists, and a per-slot blacklist of app keys holds back age-specific self-ads.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.bean.JsonInfoBean;
import com.jalnoren.plugin.babybusad.bean.RequestJsonBean;
import com.jalnoren.plugin.babybusad.bean.ThirdPartyADBean;
import com.jalnoren.plugin.babybusad.dl.BBADManager;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance keeps the state of one slot between asynchronous callbacks, so init must be called
 * first. Fields are also changed from the download threads this class starts: after a fresh JSON
 * download, parsing runs on the download thread.
 */
public abstract class BBADBaseBo {

    protected String TAG;
    //保存本地数据广告位
    protected String kc_ad, kc_third_ad, kc_selfAd_allage, kc_selfAd_oneage, kc_black_list,
            kc_selfAd_independent, kc_json_time_save;
    /**
     * First entry of the list response. onHandleData rewrites its file, relative-path and
     * folder-path fields before downloadJsonZip and upZip4Json read them back.
     */
    protected JsonInfoBean mJsonInfoBean;
    /**
     * Items picked during assembly. handleJsonData creates a new list before each assembleData
     * call, and assembleListIsFull compares its size with mInTimeNum + mNotStartNum.
     */
    protected List<ADDetailBean> mAssembleDataList;
    /**
     * City and province come from the list response. inCity and inProvince return false while
     * these are empty, so only the country rule in locationRight can match before a response
     * arrives.
     */
    protected String mCity;
    protected String mProvince;
    //广告位置
    protected int type;
    //广告素材
    protected List<ADDetailBean> mAdList, mThirdAdList, mSelfAdList,
            mIndependentAdList, mAllAgeList, mOneAgeList,
            mFilterAdList, mFilterThirdAdList, mFilterCommonList,
            mFilterIndeList, mFilterSpecageList, mCurAdList,
            mCurThirdAdList, mCurIndList, mCurAllList, mCurOneList;
    /**
     * mAdSize and mSelfAdSize cache list sizes for the handle* methods and keep their old value
     * when a list is null. The mCur* counters count picks against the caps mInTimeNum and
     * mNotStartNum, and nothing in this class resets them.
     */
    protected int mAdSize, mSelfAdSize, mCurInTimeNum, mInTimeNum, mNotStartNum,
            mCurNotStartNum;
    //当前广告
    protected ADDetailBean mCurDetail, mCurBean;
    /**
     * Split assembly result currently being walked. The handle* methods read the ad, third-party
     * and self-ad lists from it.
     */
    protected ADDateBean mCurData;
    /**
     * Prefix used in the JSON folder name and in every item's relative path, e.g. "/v4bbgg/" +
     * this prefix + ident.
     */
    protected String mAdFileName;
    /**
     * Set by setJsonPathInfo. The relative path is what the BBFileUtil checks use, the folder path
     * is the full location, and the zip name also names the JSON file inside the folder.
     */
    private String mJsonRelativePath, mJsonFolderPath, mJsonZipName;
    /**
     * Set to true when parsing starts. A later successful unzip skips parsing if this is already
     * set, so one instance parses the package at most once through that path.
     */
    private boolean mJsonIsHandle;

    /**
     * Builds every storage key from the slot type. For type 3 this gives ad_3, thirdad_3,
     * selfad_3_0, selfad_independent_3 and bl_3, plus the prefix selfad_3_. upDateOneAge and
     * getData4OneAge append an age to that prefix, giving e.g. selfad_3_2.
     */
    protected void init(int type) {
        this.type = type;
        kc_ad = "ad_" + type;
        kc_third_ad = "thirdad_" + type;
        kc_selfAd_allage = "selfad_" + type + "_0";
        kc_selfAd_oneage = "selfad_" + type + "_";
        kc_selfAd_independent = "selfad_independent_" + type;
        kc_black_list = "bl_" + type;
        mJsonZipName = BBADSystem.get().getJsonZipName(type);
        // The JSON time record is keyed by the zip name, not the type, so slots that share a zip
        // name share this record.
        kc_json_time_save = "json_" + mJsonZipName;
        LogUtil.e(TAG, "mJsonZipName =" + mJsonZipName);
        setAdNumWithType(type);
    }

    /**
     * Assembly caps: one not-yet-started item for every type, plus four running items for type 4
     * and two for any other type. A full list therefore holds 5 or 3 items.
     */
    private void setAdNumWithType(int type) {
        mNotStartNum = 1;
        if (4 == type) {
            mInTimeNum = 4;
        } else {
            mInTimeNum = 2;
        }
    }

    /**
     * Entry point. The paths must be set before the request, because onHandleData copies
     * mJsonRelativePath and mJsonFolderPath into the response bean.
     */
    public void handleJsonFile() {
        setJsonPathInfo();
        downloadJsonFlie();
    }

    /**
     * Fallback used when the server gives no usable list. The old JSON is parsed only if its
     * folder exists and its modification time still equals the saved one. An IOException during
     * the check leaves exits false, so nothing is parsed.
     */
    private void handleLocalJson() {
        boolean exits = false;
        try {
            if (App.writeSDCard) {
                exits = BBFileUtil.checkFileInSdcardDir(mJsonRelativePath);
            } else {
                exits = BBFileUtil.checkFileInFilesDir(mJsonRelativePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "exits =" + exits);
        if (exits) {
            // FileIsModified also deletes the folder when the times differ, so a changed folder is
            // both skipped and cleared.
            if (!FileIsModified()) {
                handleJsonData();
            }
        }
    }

    /**
     * With mAdFileName "name" and age 2, the app-private relative path is "/bbdata/name2/" under
     * Const.SELF_PATH. The trailing slash matters, because getDataFromFile appends the zip name
     * directly to the folder path.
     */
    private void setJsonPathInfo() {
        LogUtil.e(TAG, "setJsonPathInfo = " + App.writeSDCard);
        if (App.writeSDCard) {
            mJsonRelativePath = PluginJalnorenAd.JSON_FOLDER_PUB + mAdFileName
                    + BBADSystem.get().mAge + "/";
            mJsonFolderPath = Const.SD_PATH + mJsonRelativePath;
        } else {
            mJsonRelativePath = "/bbdata/" + mAdFileName + BBADSystem.get().mAge + "/";
            mJsonFolderPath = Const.SELF_PATH + mJsonRelativePath;
        }
        LogUtil.e(TAG, "relativePath = " + mJsonRelativePath);
        LogUtil.e(TAG, "folderPath = " + mJsonFolderPath);
    }

    /**
     * Sends the slot's encrypted request data with the current token and AES key. Every outcome
     * except status "1" first tries handleLocalJson and then reports a failure code.
     */
    private void downloadJsonFlie() {
        String url = BBADSystem.get().mUrl;
        String data = BBADSystem.get().getEnDate(type);
        String enToken = TokenManager.get().getEnToken();
        String enAesKey = TokenManager.get().getEnAesKey();
        LogUtil.e(TAG, "url =" + url);
        LogUtil.e(TAG, "data =" + data);
        BBADManager.getStringInstance().postADList(url, data, enToken, enAesKey)
                .enqueue(new BBCallback<String>() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        try {
                            LogUtil.e(TAG, "response.body()=" + response.body());
                            // The body arrives encrypted and is decrypted with the token manager's
                            // AES key before Gson parses it. The parsed bean is serialized again
                            // only for the log.
                            String data = TokenManager.get().AESDeData(response.body());
                            RequestJsonBean bean = new Gson().fromJson(data, RequestJsonBean.class);
                            String result = new Gson().toJson(bean);
                            LogUtil.e(TAG, "list获取=" + result);
                            // Status "1" is treated as success and goes to onHandleData. Every
                            // other status still tries the local copy first.
                            if ("1".equals(bean.getStatus())) {
                                LogUtil.addLog("log_ad", TAG + "json获取=" + result);
                                LogUtil.e(TAG, "json status = 1");
                                onHandleData(type, bean.getData());
                            } else {
                                LogUtil.e(TAG, "json status = " + bean.getStatus());
                                handleLocalJson();
                                // Statuses 1007, 1008 and 1009 are treated as token errors: the
                                // code is reported as "-997_" plus the status and a new token is
                                // requested. Status "0" reports -994, and any other status reports
                                // "-996_" plus the status.
                                if ("1007".equals(bean.getStatus()) ||
                                        "1008".equals(bean.getStatus()) ||
                                        "1009".equals(bean.getStatus())) {
                                    LogUtil.e(TAG, "list token异常");
                                    //token过期，重新获取token,并将错误报给友盟
                                    BBADSystem.get().sendUmeng4GetJsonFail("-997_" + bean
                                            .getStatus());
                                    BBADSystem.get().requestToken();
                                } else if ("0".equals(bean.getStatus())) {
                                    LogUtil.e(TAG, "请求成功，无数据");
                                    BBADSystem.get().sendUmeng4GetJsonFail("-994");
                                } else {
                                    //其他异常，友盟上报 code
                                    BBADSystem.get().sendUmeng4GetJsonFail("-996_" + bean
                                            .getStatus());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in onSuccess ends here, including a null body or a
                            // null parsed bean. It triggers the local fallback and reports -995.
                            LogUtil.e(TAG, "list获取异常");
                            handleLocalJson();
                            e.printStackTrace();
                            BBADSystem.get().sendUmeng4GetJsonFail("-995");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // The reported code is the text before the first underscore, e.g. a
                        // message "-1_timeout" reports "-1".
                        handleLocalJson();
                        LogUtil.e("onFail === " + msg);
                        LogUtil.e(TAG, "list获取异常");
                        BBADSystem.get().sendUmeng4GetJsonFail(msg.substring(0, msg.indexOf("_")));
                    }
                });
    }

    /**
     * Reports success first, then uses only the first JsonInfoBean. An empty list or a null first
     * entry ends processing without the local fallback. The file field becomes an absolute URL by
     * prefixing BBADSystem's mZipUrl.
     */
    private void onHandleData(int type, List<JsonInfoBean> data) {
        BBADSystem.get().sendUmeng4GetJsonSuccess(type);
        if (data != null && data.size() > 0) {
            if (data.get(0) == null) {
                return;
            }
            mJsonInfoBean = data.get(0);
            mProvince = mJsonInfoBean.getProvince();
            mCity = mJsonInfoBean.getCity();
            String fileUrl = mJsonInfoBean.getFile();
            String downloadUrl = BBADSystem.get().mZipUrl + fileUrl;
            mJsonInfoBean.setFile(downloadUrl);
            mJsonInfoBean.setRelativePath(mJsonRelativePath);
            mJsonInfoBean.setFolderPath(mJsonFolderPath);
            LogUtil.e(TAG, "mProvince = " + mProvince);
            LogUtil.e(TAG, "mCity = " + mCity);
            LogUtil.e(TAG, "downloadUrl = " + downloadUrl);
            // Short-circuit matters here. FileHaveToUpdate may delete the folder, and
            // FileIsModified runs only when the update time matched, where it may delete the
            // folder too. Any mismatch leads to a fresh download.
            if (!FileHaveToUpdate() && !FileIsModified()) {
                LogUtil.e(TAG, "更新时间相同");
                //更新时间一致，且文件夹未被修改
                handleLocalJson();
            } else {
                LogUtil.e(TAG, "要更新");
                //更新时间或文件夹修改时间不同，下载
                downloadJsonZip();
            }
        }
    }

    // 比较服务器 更新时间与本地保存的更新时间
    private boolean FileHaveToUpdate() {
        // The saved record has the form "folderSeconds|updateTime", and this check compares part 1
        // with the server time. With saved "1700|5" and server "5" it returns false. A saved
        // "1700" has one part and compares against "", so it returns true and deletes the folder.
        // No saved record also returns true.
        boolean needUpdate = true;
        String localData = getLocalJsonTime();
        if (!TextUtils.isEmpty(localData)) {
            String[] strArray = localData.split("\\|");
            String localUpdateTime = "";
            if (strArray.length == 2) {
                localUpdateTime = strArray[1];
            }
            String updateTime = mJsonInfoBean.getUpdatetime();
            LogUtil.e(TAG, "文件更新时间 = " + updateTime);
            LogUtil.e(TAG, "本地文件更新时间 = " + localUpdateTime);
            if (!updateTime.equals(localUpdateTime)) {
                removeLocalResources(mJsonFolderPath);
            } else {
                needUpdate = false;
            }
        }
        return needUpdate;
    }

    // 比较文件夹 更新时间与本地保存的更新时间
    private boolean FileIsModified() {
        // Compares part 0 with the folder's lastModified in whole seconds: 1234567 ms becomes
        // "1234". A missing folder reports 0 ms, giving "0", which fails against any real saved
        // time and clears the folder.
        boolean needUpdate = true;
        String localData = getLocalJsonTime();
        if (!TextUtils.isEmpty(localData)) {
            String[] strArray = localData.split("\\|");
            String localModifiedTime = "";
            if (strArray.length == 2) {
                localModifiedTime = strArray[0];
            }
            String modifiedTime = "" + (new File(mJsonFolderPath).lastModified()) / 1000L;
            LogUtil.e(TAG, "当前文件夹时间 = " + modifiedTime);
            LogUtil.e(TAG, "本地文件夹时间 = " + localModifiedTime);
            if (!modifiedTime.equals(localModifiedTime)) {
                removeLocalResources(mJsonFolderPath);
            } else {
                needUpdate = false;
            }
        }
        return needUpdate;
    }

    /**
     * 描述：比较 本地保存更新时间  与 最后修改时间（解决如果文件夹中的文件被插入）
     */
    boolean IsFileModified(ADDetailBean bean) {
        // Per-item version: both the folder seconds and the bean's update time must equal the
        // saved pair. On a match the saved folder time is copied into the bean and false is
        // returned. A mismatch or a missing record deletes the item folder and returns true.
        boolean needUpdate = true;
        String localTime = getLocalTime(bean);
        if (TextUtils.isEmpty(localTime)) {
            removeLocalResources(bean.getFolderPath());
        } else {
            String[] strArray = localTime.split("\\|");
            String localModifiedTime = "", localUpdateTime = "";
            if (strArray.length == 2) {
                localModifiedTime = strArray[0];
                localUpdateTime = strArray[1];
            }

            String modifiedTime = "" + (new File(bean.getFolderPath()).lastModified()) / 1000L;
            if (modifiedTime.equals(localModifiedTime) && bean.getUpdateTime().equals(
                    localUpdateTime)) {
                bean.setModifiedTime(localModifiedTime);
                needUpdate = false;
            } else {
                removeLocalResources(bean.getFolderPath());
            }
        }
        return needUpdate;
    }

    /**
     * Reading also clears: an empty record deletes the JSON folder and returns "". Storage follows
     * App.writeSDCard, the same way as saveTime4JsonFile.
     */
    private String getLocalJsonTime() {
        String data;
        if (App.writeSDCard) {
            data = KeyChainUtil.get().getKeyChain(kc_json_time_save);
        } else {
            data = SpUtil.getString(kc_json_time_save, "");
        }
        //无本地时间记录时清除本地json资源
        if (TextUtils.isEmpty(data)) {
            removeLocalResources(mJsonFolderPath);
            data = "";
        }
        return data;
    }

    /**
     * Downloads on a new thread into the JSON folder without an explicit file name. The URL's file
     * name without its extension is stored on the bean. State 5 goes on to unzip; states 4 and 7
     * are only logged.
     */
    private void downloadJsonZip() {
        final String url = mJsonInfoBean.getFile();
        final String fileName = StringUtil.getFileNameWithOutExtension(mJsonInfoBean.getFile());
        mJsonInfoBean.setFileName(fileName);
        final String relativePath = mJsonInfoBean.getRelativePath();
        final String folderPath = mJsonInfoBean.getFolderPath();
        LogUtil.e(TAG, "url = " + url);
        LogUtil.e(TAG, "fileName = " + fileName);
        LogUtil.e(TAG, "relativePath = " + relativePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadManager.get().singleDownload(DownloadManager.get().getDownloadInfo(url,
                        null, null, folderPath), new DownloadManager.DownloadListener() {
                    @Override
                    public void doDownload(DownloadInfo info) {
                        if (info.state == 5) {
                            LogUtil.e(TAG, "json zip下载成功");
                            upJsonZip(info);
                        } else if (info.state == 4) {
                            LogUtil.e(TAG, "json zip下载失败");
                        } else if (info.state == 7) {
                            LogUtil.e(TAG, "json zip开始下载");
                        }
                    }
                });
            }
        }).start();
    }

    private void upJsonZip(DownloadInfo info) {
        upZip4Json(info.path, new Unzip4JsonListener() {
            @Override
            public void success() {
                LogUtil.e(TAG, "json 解压成功");
                // The time is saved after unzipping, so the stored folder time includes the
                // changes the unzip made. Saving earlier would store a time the unzip then
                // changes, and the next FileIsModified would delete the folder.
                saveTime4JsonFile();
                // When handleLocalJson already parsed the old copy on this instance, the new files
                // are kept on disk but not parsed until a later instance runs.
                if (!mJsonIsHandle) {
                    handleJsonData();
                }
            }

            @Override
            public void fail() {
                LogUtil.e(TAG, "json 解压失败");
            }
        });
    }

    /**
     * Stores the folder seconds and the server update time joined by "|". A lastModified of
     * 5000123 ms with update time "42" gives "5000|42", which FileHaveToUpdate and FileIsModified
     * split again.
     */
    private void saveTime4JsonFile() {
        String modifiedTime = "" + (new File(mJsonFolderPath).lastModified()) / 1000L;
        String value = modifiedTime + "|" + mJsonInfoBean.getUpdatetime();
        LogUtil.e(TAG, "key = " + kc_json_time_save);
        LogUtil.e(TAG, "value = " + value);
        LogUtil.e(TAG, "App.writeSDCard = " + App.writeSDCard);
        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain(kc_json_time_save, value);
        } else {
            SpUtil.putString(kc_json_time_save, value);
        }
    }

    //解析 json 数据
    private void handleJsonData() {
        try {
            // Set before parsing so that an unzip finishing later does not parse a second time.
            mJsonIsHandle = true;
            String fileData = getDataFromFile();
            LogUtil.e(TAG, "json数据: " + fileData);
            // An empty file text skips filtering and assembly entirely, and handleData is not
            // called.
            if (!TextUtils.isEmpty(fileData)) {
                startTime = System.currentTimeMillis();
                ADJsonBean mJsonBean = new Gson().fromJson(fileData, ADJsonBean.class);
                // Order matters: filterData fills the mFilter* lists, assembleData adds picks to
                // the new mAssembleDataList, and conversionData splits them for handleData.
                // assembleData would fail if the list were not created first.
                filterData(mJsonBean);
                mAssembleDataList = new ArrayList<>();
                assembleData();
                conversionData();
            }
        } catch (Exception e) {
            // Any exception, whether a Gson syntax error or a failure in the subclass hooks,
            // deletes the JSON folder. The next folder-time comparison then fails and a fresh
            // download follows.
            removeLocalResources(mJsonFolderPath);
            e.printStackTrace();
        }
    }

    /**
     * Reads "<folder><zipName>.json" as UTF-8. Lines are joined without newlines, which JSON does
     * not need between tokens. A missing file yields "", and a read error yields whatever was read
     * before it.
     */
    protected String getDataFromFile() {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String path = mJsonFolderPath + mJsonZipName + ".json";
        String result = "";
        try {
            fis = new FileInputStream(path);
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                result += line;
            }
            LogUtil.e(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(br);
            IOUtil.close(isr);
            IOUtil.close(fis);
        }
        return result;
    }

    /**
     * Splits the assembled items by the adType that assembleList set, into ad, thirdad and selfad
     * lists; other types are dropped. handleData still runs when nothing was assembled, but with a
     * bean whose lists were never set.
     */
    private void conversionData() {
        ADDateBean adDateBean = new ADDateBean();
        if (listHaveData(mAssembleDataList)) {
            List<ADDetailBean> adList = new ArrayList<>();
            List<ADDetailBean> selfList = new ArrayList<>();
            List<ADDetailBean> thirdAdList = new ArrayList<>();
            for (ADDetailBean bean : mAssembleDataList) {
                if ("ad".equals(bean.getAdType())) {
                    adList.add(bean);
                } else if ("selfad".equals(bean.getAdType())) {
                    selfList.add(bean);
                } else if ("thirdad".equals(bean.getAdType())) {
                    thirdAdList.add(bean);
                }
            }
            adDateBean.setAd(adList);
            adDateBean.setThirtyPartyAd(thirdAdList);
            adDateBean.setSelfad(selfList);
            LogUtil.e(TAG, "adDateBean = " + new Gson().toJson(adDateBean));
        } else {
            LogUtil.e(TAG, "无满足条件广告");
        }
        handleData(adDateBean);
    }

    /**
     * Each assemble* helper does nothing when its filtered list is null or empty.
     */
    private void assembleAd() {
        if (listHaveData(mFilterAdList)) {
            assembleList(mFilterAdList, "ad");
        }
    }

    /**
     * Ad and third-party lists are added without the installed-app filter. Only the self-ad
     * helpers below remove installed apps.
     */
    protected void assembleThirdAd() {
        if (listHaveData(mFilterThirdAdList)) {
            assembleList(mFilterThirdAdList, "thirdad");
        }
    }

    /**
     * Skipped once the assembly is full. Otherwise apps already installed are removed from the
     * filtered list in place, and the rest are tagged "selfad".
     */
    private void assembleInde() {
        if (listHaveData(mFilterIndeList)) {
            if (!assembleListIsFull()) {
                filterInstalled(mFilterIndeList);
                assembleList(mFilterIndeList, "selfad");
            }
        }
    }

    protected void assembleCommon() {
        if (listHaveData(mFilterCommonList)) {
            if (!assembleListIsFull()) {
                filterInstalled(mFilterCommonList);
                assembleList(mFilterCommonList, "selfad");
            }
        }
    }

    /**
     * The blacklist is refreshed first: handleBlackList may drop all of it or drop stale entries.
     * filterBlackList then removes age-specific items whose app key is still listed.
     */
    private void assembleSpecage() {
        //判断本地 黑名单 是否存在
        handleBlackList();//更新 失效 黑名单
        if (listHaveData(mFilterSpecageList)) {
            if (!assembleListIsFull()) {
                filterInstalled(mFilterSpecageList);
                //判断黑名单
                filterBlackList(mFilterSpecageList);
                assembleList(mFilterSpecageList, "selfad");
            }
        }
    }

    /**
     * The assemble* variants are meant for subclasses' assembleData. Their call order sets
     * priority, because each step adds only while the list is not full.
     */
    void assembleWithAge() {
        assembleCommon();//通龄广告
        assembleSpecage();//分龄广告
    }

    void assembleOnlyAd() {
        assembleAd();
    }

    void assembleOnlyCommon() {
        assembleCommon();
    }

    /**
     * With caps of 2 running plus 1 not started, two running ads fill the running quota first.
     * Later lists can then add only a not-yet-started item.
     */
    void assembleWithAll() {
        assembleAd();//广告
        assembleThirdAd();//第三方广告
        assembleInde();//独立开屏活动
        assembleCommon();//通龄广告
        assembleSpecage();//分龄广告
    }

    void assembleWithOutInde() {
        assembleAd();
        assembleCommon();
        assembleSpecage();
    }

    /**
     * 描述：判断本地 黑名单 是否存在
     */
    private void handleBlackList() {
        // Builds the union of blacklisted keys and installed apps. If every age-specific candidate
        // is in that union, the whole blacklist is removed and rotation starts over; otherwise
        // stale entries are trimmed. For example, blacklist {A}, installed {B} and candidates A
        // and B clear the list, while candidates A and C only trim it.
        List<BlackAppBean> localBList = getBlackList();
        List<String> localStrList = new ArrayList<>();
        //本地黑名单存在
        if (localBList != null && localBList.size() != 0) {
            for (BlackAppBean bean : localBList) {
                localStrList.add(bean.getAppKey());
            }
            //将设备全部应用添加
            for (String str : BBADSystem.get().mInstallList) {
                localStrList.add(str);
            }
            //去除重复值
            List<String> strList = new ArrayList<>();
            // Keeps each key once, in first-seen order.
            for (String str : localStrList) {
                if (Collections.frequency(strList, str) < 1)
                    strList.add(str);
            }
            boolean reslut = true;//移除黑名单标志，如果黑名单都有则都为 true
            for (ADDetailBean bean : mFilterSpecageList) {
                if (!strList.contains(bean.getAppKey())) {
                    reslut = false;
                }
            }
            if (reslut) {
                removeBlackList();
            } else {
                upDateBlackList(localBList);
            }
        }
    }

    /**
     * An entry is removed when its app key matches a current candidate but its update time
     * differs, so an ad whose update time changed is eligible again. Saving an emptied list
     * deletes the record.
     */
    private void upDateBlackList(List<BlackAppBean> list) {
        if (list.size() != 0) {
            //分龄广告已经记录在本地黑名单中，且时间版本不一致则移除
            for (ADDetailBean adBean : mFilterSpecageList) {
                Iterator<BlackAppBean> it = list.iterator();
                while (it.hasNext()) {
                    BlackAppBean bean = it.next();
                    if (bean.getAppKey().equals(adBean.getAppKey())) {
                        if (!bean.getUpdateTime().equals(adBean.getUpdateTime())) {
                            it.remove();
                        }
                    }
                }
            }
            saveLocalBlackList(list);
        }
    }

    /**
     * Running items go through getInTimeData and not-yet-started items through getNotStartData,
     * each with its own cap; ended items are skipped. The adType is set on every item visited,
     * even one that is not added.
     */
    private void assembleList(List<ADDetailBean> list, String adType) {
        for (ADDetailBean bean : list) {
            if (assembleListIsFull()) {
                break;
            }
            bean.setAdType(adType);
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                getInTimeData(bean);
            } else if (ADUtil.notStarted(bean.getStartTime())) {
                LogUtil.e(TAG, "未开始 ident==" + bean.getIdent());
                getNotStartData(bean);
            }
        }
    }

    /**
     * An exact size check is enough, because the two caps stop the list from growing past their
     * sum.
     */
    private boolean assembleListIsFull() {
        int totalAdNum = mInTimeNum + mNotStartNum;
        return mAssembleDataList != null && mAssembleDataList.size() == totalAdNum;
    }

    /**
     * Changes the passed list in place, so the subclass's mFilter* list loses installed apps for
     * good. The outer loop runs over installed packages and the inner loop over ads.
     */
    private void filterInstalled(List<ADDetailBean> list) {
        List<String> installList = BBADSystem.get().mInstallList;
        for (String str : installList) {
            if (list != null && list.size() > 0) {//过滤已安装的应用
                Iterator<ADDetailBean> it = list.iterator();
                while (it.hasNext()) {
                    ADDetailBean bean = it.next();
                    if (bean.getAppKey().equals(str)) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Changes the list in place, removing every item whose app key matches any stored blacklist
     * entry. No stored list means nothing is removed.
     */
    private void filterBlackList(List<ADDetailBean> list) {
        List<BlackAppBean> blList = getBlackList();
        if (blList != null && blList.size() > 0) {
            for (BlackAppBean blBean : blList) {
                if (list != null && list.size() > 0) {//过滤黑名单
                    Iterator<ADDetailBean> it = list.iterator();
                    while (it.hasNext()) {
                        ADDetailBean bean = it.next();
                        if (bean.getAppKey().equals(blBean.getAppKey())) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds only while under mInTimeNum. Items beyond the cap are dropped silently, though
     * assembleList has already tagged them.
     */
    private void getInTimeData(ADDetailBean bean) {
        if (mCurInTimeNum < mInTimeNum) {
            mCurInTimeNum++;
            mAssembleDataList.add(bean);
        }
    }

    /**
     * Adds at most mNotStartNum, which is 1, not-yet-started item across all lists.
     */
    public void getNotStartData(ADDetailBean bean) {
        if (mCurNotStartNum < mNotStartNum) {
            mCurNotStartNum++;
            mAssembleDataList.add(bean);
        }
    }

    //普通列表数据
    protected List<ADDetailBean> getAdListFromFile(List<ADDetailBean> ad) {
        // Keeps ads targeted at this app's package that also match the region. A null input list
        // would fail on size(). isPushApp and locationRight are run once more each, just for the
        // log.
        List<ADDetailBean> list = new ArrayList<>();
        if (ad.size() > 0) {
            list = new ArrayList<>();
            for (ADDetailBean bean : ad) {
                LogUtil.e(TAG, "isPushApp = " + isPushApp(bean.getShowApps()));
                LogUtil.e(TAG, "locationRight = " + locationRight(bean));
                if (isPushApp(bean.getShowApps()) && locationRight(bean)) {
                    LogUtil.e(TAG, "ad ident = " + bean.getIdent());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    //第三方列表数据
    protected List<ADDetailBean> getThirdAdListFromFile(List<ADDetailBean> ad) {
        // Third-party ads are filtered by package only, without a region rule.
        List<ADDetailBean> list = new ArrayList<>();
        if (ad.size() > 0) {
            list = new ArrayList<>();
            for (ADDetailBean bean : ad) {
                if (isPushApp(bean.getShowApps())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    //独立列表数据
    protected List<ADDetailBean> getIndeListFromFile(List<ADDetailBean> inde) {
        // Independent ads need both a package match and a channel match. An empty channel on
        // either side rejects the item.
        List<ADDetailBean> list = new ArrayList<>();
        if (inde.size() > 0) {
            list = new ArrayList<>();
            for (ADDetailBean bean : inde) {
                //showApps，channel判断
                if (isPushApp(bean.getShowApps()) && channelRight(bean.getChannel())) {
                    LogUtil.e(TAG, "inde ident = " + bean.getIdent());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    //判断渠道是否正确
    private boolean channelRight(String channel) {
        // Exact match against a comma-separated list: "a,b" matches channel "b" but not "ab" or "b
        // ".
        return !TextUtils.isEmpty(channel) && !TextUtils.isEmpty(App.get().channel) && inCludeList
                (channel, App.get().channel);
    }

    //判断包名是否正确
    private boolean isPushApp(String showApps) {
        //存在时判断是否在当前列表之中
        return !TextUtils.isEmpty(showApps) && !TextUtils.isEmpty(App.get().packName) &&
                inCludeList(showApps, App.get().packName);
    }

    //判断地区是否正确
    private boolean locationRight(ADDetailBean bean) {
        // A country equal to the literal "中国" matches wherever the device is. Otherwise the city
        // or province list must contain the value from the response.
        return "中国".equals(bean.getRegionCountry()) || inCity(bean.getRegionCity()) || inProvince
                (bean.getRegionProvince());
    }

    private boolean inCity(String regionCity) {
        //存在时判断是否在当前列表之中
        return !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(regionCity) && inCludeList
                (regionCity, mCity);
    }

    private boolean inProvince(String regionProvince) {
        //存在时判断是否在当前列表之中
        return !TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(regionProvince) && inCludeList
                (regionProvince, mProvince);
    }

    //判断字符串str是否在字符串list之中
    private boolean inCludeList(String list, String str) {
        // Split on commas with exact comparison: "bj,sh" contains "sh". Note that "," splits into
        // no parts and so matches nothing.
        boolean matched = false;
        String[] sList = list.split(",");
        if (sList.length > 0) {
            for (String s : sList) {
                if (s.equals(str)) {
                    return true;
                }
            }
            return matched;
        } else {
            return matched;
        }
    }

    /**
     * Starts the walk with ads when there are any, otherwise with self-ads. This path does not go
     * through third-party ads.
     */
    protected void handleAdData(ADDateBean data) {
        mCurData = data;
        mAdList = mCurData.getAd();
        if (mAdList != null) {
            mAdSize = mAdList.size();
        }
        if (mAdSize > 0) {
            mCurAdList = new ArrayList<>();
            handleAd();
        } else {
            handleSelfAdData();
        }
    }

    /**
     * Requests a third-party ad when the list has items. Otherwise, and on any failure of that
     * request, the walk goes on with self-ads.
     */
    void handleThirdAdData() {
        mThirdAdList = mCurData.getThirtyPartyAd();
        if (mThirdAdList != null && mThirdAdList.size() > 0) {
            requestThirdAdData();
        } else {
            handleSelfAdData();
        }
    }

    /**
     * With no self-ads the walk ends in updateAd, which saves whatever lists were processed.
     */
    void handleSelfAdData() {
        mSelfAdList = mCurData.getSelfad();
        if (mSelfAdList != null) {
            mSelfAdSize = mSelfAdList.size();
        }
        if (mSelfAdSize > 0) {
            setDifferentAdList();
        } else {
            updateAd();
        }
    }

    /**
     * With no self-ads this skips straight to upDateAllAge, leaving the ad, third-party and
     * independent records untouched.
     */
    void handleDataOnlySelfAd(ADDateBean data) {
        mCurData = data;
        mSelfAdList = mCurData.getSelfad();
        if (mSelfAdList != null) {
            mSelfAdSize = mSelfAdList.size();
        }
        if (mSelfAdSize > 0) {
            setDifferentAdList();
        } else {
            upDateAllAge();
        }
    }

    /**
     * mCurAdList is created before the size check, so an empty ad list still reaches updateAd and
     * clears the ad record.
     */
    public void handleDataOnlyAd(ADDateBean data) {
        mCurData = data;
        mAdList = mCurData.getAd();
        mCurAdList = new ArrayList<>();
        if (mAdList != null) {
            mAdSize = mAdList.size();
        }
        if (mAdSize > 0) {
            handleAd();
        } else {
            updateAd();
        }
    }

    /**
     * Always takes index 0; handleNextAd removes finished ads, so index 0 moves forward through
     * the list.
     */
    void handleAd() {
        //选取
        mCurDetail = mAdList.get(0);
        handleDetailPath();
    }

    /**
     * Builds the request URL into mCurDetail, then sends analytics events before the request and
     * when a response arrives. A null body makes bean.toString() throw, which is caught and leads
     * to self-ads, as does a network failure.
     */
    public void requestThirdAdData() {
        handleThirdAdUrl();
        BBADSystem.get().sendUM4ThirdAd("84B49546678E341BAB8D2177BEA44BBE", type);
        BBADManager.get().requestThirtyPartyAd(mCurDetail.getThirdAdUrl()).enqueue(new
                Callback<ThirdPartyADBean>() {
            @Override
            public void onResponse(Call<ThirdPartyADBean> call, Response<ThirdPartyADBean>
                    response) {
                try {
                    BBADSystem.get().sendUM4ThirdAd("9DEEF4D26F8EEFB6BD5819E27CD59277", type);
                    ThirdPartyADBean bean = response.body();
                    LogUtil.e("ThirdPartyADBean", bean.toString());
                    dlThirdPartyResource(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    handleSelfAdData();
                }
            }

            @Override
            public void onFailure(Call<ThirdPartyADBean> call, Throwable t) {
                LogUtil.e("onFailure");
                handleSelfAdData();
            }
        });
    }

    /**
     * Takes the first third-party item and builds a query from app, device and network values.
     * Every parameter ends with "&" except the final _aid. _imeio stays empty when there is no
     * IMEI, and the network and carrier go in as small integer tags, e.g. "_nt=1&" on Wi-Fi.
     */
    public void handleThirdAdUrl() {
        //选取
        mCurDetail = mThirdAdList.get(0);
        String tag = "&";
        String _t = "_t=24" + tag;
        String _a = "_a=";
        if (mCurDetail != null) {
            _a = "_a=" + mCurDetail.getThirdkey() + tag;
        }
        String _pgn = "_pgn=" + App.get().packName + tag;
        String _os = "_os=1" + tag;
        String _imeio = "_imeio=";
        if (!TextUtils.isEmpty(UIUtil.getIMEI())) {
            _imeio = _imeio + UIUtil.getIMEI();
        }
        _imeio = _imeio + tag;
        String _mc = "_mc=" + UIUtil.getDeviceMacAddress() + tag;
        String _appname = "_appname=" + ApkUtil.getAppName() + tag;
        String _appversion = "_appversion=" + App.get().versionName + tag;
        String _nt = "_nt=" + getNetTag() + tag;
        String _o = "_o=" + getCarrierTag() + tag;
        String _osv = "_osv=" + UIUtil.getDeviceOperationVersion() + tag;
        String _dev = "_dev=" + UIUtil.getDeviceManufacturer() + tag;
        String _md = "_md=" + UIUtil.getDeviceModel() + tag;
        String _w = "_w=" + UIUtil.getScreenWidth() + tag;
        String _h = "_h=" + UIUtil.getScreenHight() + tag;
        String _aid = "_aid=" + UIUtil.getAndroidID();
        String url = UrlUtil.getThirtyPartyUrl() + _t + _a + _pgn + _os + _imeio + _mc + _appname +
                _appversion + _nt + _o + _osv + _dev + _md + _w + _h + _aid;
        LogUtil.e(TAG, "thirdad url = " + url);
        mCurDetail.setThirdAdUrl(url);
    }

    /**
     * Accepts a response only with a non-empty first image whose file name, placed under "/bbtad/"
     * + prefix + adid, stays inside that base folder. It then overwrites mCurDetail's image,
     * ident, pm, cm and open URL with the response values. An empty image list throws and is
     * caught by the caller.
     */
    private void dlThirdPartyResource(ThirdPartyADBean bean) {
        if (bean != null && bean.getImg() != null && !TextUtils.isEmpty(bean.getImg().get(0))
                && isInsideFolder(Const.SELF_PATH + "/bbtad/", mAdFileName + bean.getAdid()
                + "/" + StringUtil.getFileName(bean.getImg().get(0)))) {
            String image = bean.getImg().get(0);
            mCurDetail.setAdType("thirdad");
            mCurDetail.setImage(image);
            mCurDetail.setIdent(bean.getAdid());
            mCurDetail.setPm(bean.getPm());
            mCurDetail.setCm(bean.getCm());
            mCurDetail.setOpenUrl(bean.getLp());
            mCurThirdAdList = new ArrayList<>();
            handleDetailPath();
        } else {
            handleSelfAdData();
        }
    }

    /**
     * The canonical child must begin with the canonical base plus a separator. This rejects the
     * base itself and any path that leaves it through "..", e.g. "x/../../y". An IOException
     * counts as outside.
     */
    private boolean isInsideFolder(String base, String child) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String path = new File(base, child).getCanonicalPath();
            return path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sorts self-ads by media type into independent (1), all-age (2) and one-age (3) lists,
     * ignoring other types. Each mCur* list is created together with its source list, so a type
     * with no items keeps a null mCur* list and its record is later removed.
     */
    void setDifferentAdList() {
        if (listHaveData(mSelfAdList)) {
            for (ADDetailBean bean : mSelfAdList) {
                if (isIndependentAd(bean)) {
                    if (mIndependentAdList == null) {
                        mIndependentAdList = new ArrayList<>();
                        mCurIndList = new ArrayList<>();
                    }
                    mIndependentAdList.add(bean);
                } else if (isAllAgeAd(bean)) {
                    if (mAllAgeList == null) {
                        mAllAgeList = new ArrayList<>();
                        mCurAllList = new ArrayList<>();
                    }
                    mAllAgeList.add(bean);
                } else if (isOneAgeAd(bean)) {
                    if (mOneAgeList == null) {
                        mOneAgeList = new ArrayList<>();
                        mCurOneList = new ArrayList<>();
                    }
                    mOneAgeList.add(bean);
                }
            }
            handleIndependentAd();
        }
    }

    void handleNextData() {
        LogUtil.e(TAG, "handleNextData");
        // Ads advance through the ad list; every other type, third-party included, goes through
        // the self-ad routing.
        if ("ad".equals(mCurDetail.getAdType())) {
            handleNextAd();
        } else {
            handleNextSelfAd();
        }
    }

    void handleNextSelfAd() {
        // Routes by the current item's media type to the matching list's next step.
        if (isIndependentAd(mCurDetail)) {
            nextIndependentAd();
        } else if (isAllAgeAd(mCurDetail)) {
            nextAllAgeAd();
        } else if (isOneAgeAd(mCurDetail)) {
            nextOneAgeAd();
        }
    }

    /**
     * Moves the current ad to the processed list and removes it by equals. updateAd runs after
     * every ad, so the records are saved after each step and again when the walk ends.
     */
    public void handleNextAd() {
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);
        updateAd();
        if (mAdList.size() == 0) {
            handleSelfAdData();
        } else {
            handleAd();
        }
    }

    /**
     * Records the single third-party item and goes on to self-ads.
     */
    void handleNextThirdAd() {
        mCurThirdAdList.add(mCurDetail);
        mThirdAdList.remove(mCurDetail);
        handleSelfAdData();
    }

    /**
     * Each next* method moves the current item to its processed list and restarts its list at
     * index 0.
     */
    private void nextIndependentAd() {
        mCurIndList.add(mCurDetail);
        mIndependentAdList.remove(mCurDetail);
        handleIndependentAd();
    }

    private void nextAllAgeAd() {
        mCurAllList.add(mCurDetail);
        mAllAgeList.remove(mCurDetail);
        handleAllAgeAd();
    }

    private void nextOneAgeAd() {
        mCurOneList.add(mCurDetail);
        mOneAgeList.remove(mCurDetail);
        handleOneAgeAd();
    }

    /**
     * Fall-through order: independent, then all-age, then one-age, then updateAd. Each step runs
     * only when the one before it has nothing left.
     */
    private void handleIndependentAd() {
        if (listHaveData(mIndependentAdList)) {
            mCurDetail = mIndependentAdList.get(0);
            handleDetailPath();
        } else {
            handleAllAgeAd();
        }
    }

    void handleAllAgeAd() {
        if (listHaveData(mAllAgeList)) {
            mCurDetail = mAllAgeList.get(0);
            handleDetailPath();
        } else {
            handleOneAgeAd();
        }
    }

    void handleOneAgeAd() {
        if (listHaveData(mOneAgeList)) {
            mCurDetail = mOneAgeList.get(0);
            handleDetailPath();
        } else {
            updateAd();
        }
    }

    /**
     * Chooses the base folder. Ads use the public ad folder or "/v4bbgg/", and third-party items
     * always use "/bbtad/" in app storage. Self-ads use the public self-ad folder when
     * saveInSDcard holds, otherwise "/v4bbzmt/". An independent self-ad with ident 7 and prefix
     * "name" gets "/v4bbzmt/name7" under Const.SELF_PATH even in SD mode.
     */
    void handleDetailPath() {
        if (mCurDetail != null) {
            String path;
            if (isAd(mCurDetail)) {
                if (App.writeSDCard) {
                    path = PluginJalnorenAd.AD_FOLDER_PUB;
                } else {
                    path = "/v4bbgg/";
                }
            } else if (ADUtil.isThirdAd(mCurDetail.getAdType())) {
                path = "/bbtad/";
            } else {
                if (saveInSDcard(mCurDetail)) {
                    path = PluginJalnorenAd.SELFAD_FOLDER_PUB;
                } else {
                    path = "/v4bbzmt/";
                }
            }
            handleRelativePath(path);
            if (saveInSDcard(mCurDetail) && !ADUtil.isThirdAd(mCurDetail.getAdType())) {
                mCurDetail.setFolderPath(Const.SD_PATH + mCurDetail.getRelativePath());
            } else {
                mCurDetail.setFolderPath(Const.SELF_PATH + mCurDetail.getRelativePath());
            }
            handleResource();
        }
    }

    /**
     * Independent self-ads stay in app storage even when public storage is enabled.
     */
    boolean saveInSDcard(ADDetailBean bean) {
        return App.writeSDCard && !isIndependentAd(bean);
    }

    /**
     * There is no separator between prefix and ident: "/bbtad/" + "name" + "12" gives
     * "/bbtad/name12". The file name is taken from the image URL.
     */
    public void handleRelativePath(String path) {
        mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getImage()));
        mCurDetail.setRelativePath(path + mAdFileName + mCurDetail.getIdent());
    }

    /**
     * A complete resource runs the subclass's fileExitsAction, saves the update time and moves on
     * at once. Otherwise the folder is created and moving on is left to fileUnExitsAction. An
     * exception stops the walk here.
     */
    void handleResource() {
        try {
            if (fileComplete(mCurDetail)) {
                fileExitsAction(mCurDetail);
                //更新本地数据
                saveLocalTime(mCurDetail);
                handleNextData();
            } else {
                if (saveInSDcard(mCurDetail) && !ADUtil.isThirdAd(mCurDetail.getAdType())) {
                    BBFileUtil.createFileToSdcardDir(mCurDetail.getRelativePath() + "/");
                } else {
                    BBFileUtil.createFileToFilesDir(mCurDetail.getRelativePath() + "/");
                }
                fileUnExitsAction(mCurDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For ordinary items both checks always run, and updateComparison deletes the folder on a
     * mismatch even when the file existed. Third-party items count as complete only when they
     * reuse the saved image. Any exception counts as incomplete.
     */
    protected boolean fileComplete(ADDetailBean bean) {
        boolean complete = false;
        try {
            if (!ADUtil.isThirdAd(bean.getAdType())) {
                boolean exits = fileIsExits(bean);
                boolean result = updateComparison(bean);
                LogUtil.e(TAG, "fileComplete exits = " + exits);
                LogUtil.e(TAG, "fileComplete result = " + result);
                if (exits && !result) {
                    // 文件存在且更新时间一致
                    complete = true;
                }
            } else {
                boolean result = imageComparison(bean);
                LogUtil.e(TAG, "isThirdAd result = " + result);
                complete = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return complete;
    }

    /**
     * Compares with the first saved third-party record. It must have the same non-empty image URL,
     * which setRealImage keeps in thirdAdImage, and its file must still exist. Only then is the
     * bean marked as reusing that image.
     */
    private boolean imageComparison(ADDetailBean bean) {
        boolean isSame = false;
        String localData = SpUtil.getString(kc_third_ad, "");
        List<ADDetailBean> list;
        if (!TextUtils.isEmpty(localData)) {
            list = new Gson().fromJson(localData,
                    new TypeToken<List<ADDetailBean>>() {
                    }.getType());
            LogUtil.e(TAG, "localData = " + localData);
            if (listHaveData(list)) {
                final ADDetailBean localBean = list.get(0);
                if (localBean != null) {
                    if (!TextUtils.isEmpty(localBean.getThirdAdImage()) && !TextUtils.isEmpty
                            (bean.getImage())) {
                        if (TextUtils.equals(localBean.getThirdAdImage(), bean.getImage())) {
                            if (fileIsExits(localBean)) {
                                bean.setSameThirdAdImage(true);
                                isSame = true;
                            }
                        }
                    }
                }
            }
        }
        return isSame;
    }

    /**
     * 描述：判断文件是否存在
     */
    protected boolean fileIsExits(ADDetailBean bean) {
        // Path is relative path + "/" + file name. Third-party files are always looked up in app
        // storage.
        String path = bean.getRelativePath() + "/" + bean.getFileName();
        return ADUtil.isThirdAd(bean.getAdType()) ? fileExits4ThirdAd(path) : fileExits(path);
    }

    /**
     * Looks in public storage when App.writeSDCard is set, otherwise in app storage. Any exception
     * counts as absent.
     */
    boolean fileExits(String path) {
        boolean exists = false;
        try {
            if (App.writeSDCard) {
                exists = BBFileUtil.checkFileInSdcardDir(path);
            } else {
                exists = BBFileUtil.checkFileInFilesDir(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * Third-party resources are always checked in app storage, whatever App.writeSDCard says. Any
     * exception counts as absent.
     */
    private boolean fileExits4ThirdAd(String path) {
        boolean checkFileInFilesDir = false;
        try {
            checkFileInFilesDir = BBFileUtil.checkFileInFilesDir(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkFileInFilesDir;
    }


    /**
     * 描述：比较本地保存的最后修改时间、更新时间与当前文件是否一致
     */
    protected boolean zipFileExits(ADDetailBean bean, String path) {
        // Like IsFileModified but for a given path: the path's lastModified seconds and the bean's
        // update time must both equal the saved pair. A match copies the saved time into the bean
        // and returns true; anything else deletes the path.
        boolean exists = false;
        String localTime = getLocalTime(bean);
        if (TextUtils.isEmpty(localTime)) {
            // 删除本地zip
            removeLocalResources(path);
        } else {
            String[] strArray = localTime.split("\\|");
            String localModifiedTime = "", localUpdateTime = "";
            if (strArray.length == 2) {
                localModifiedTime = strArray[0];
                localUpdateTime = strArray[1];
            }
            String modifiedTime = "" + (new File(path).lastModified()) / 1000L;
            if (modifiedTime.equals(localModifiedTime) && bean.getUpdateTime().equals
                    (localUpdateTime)) {
                bean.setModifiedTime(localModifiedTime);
                exists = true;
            } else {
                removeLocalResources(path);
            }
        }
        return exists;
    }

    /**
     * Reads the bare update time that saveLocalTime wrote, not a "seconds|time" pair. A missing or
     * different value deletes the item folder and reports a change.
     */
    private boolean updateComparison(ADDetailBean bean) {
        String localUpdateTime = getLocalTime(bean);
        if (!TextUtils.isEmpty(localUpdateTime) && bean.getUpdateTime().equals(localUpdateTime)) {
            return false;
        } else {
            removeLocalResources(bean.getFolderPath());
            return true;
        }
    }

    /**
     * First step of the save chain updateAd, updateThirdAd, upDateIndependent, upDateAllAge,
     * upDateOneAge. Each step writes its processed list as JSON only when it differs from the
     * stored text, and removes the key when the list is null or empty.
     */
    protected void updateAd() {
        LogUtil.e(TAG, "updateAd");
        if (listHaveData(mCurAdList)) {
            LogUtil.e(TAG, "mCurAdList size = " + mCurAdList.size());
            String localData = SpUtil.getString(kc_ad, "");
            String data = new Gson().toJson(mCurAdList);
            if (!TextUtils.isEmpty(data) && !localData.equals(data)) {
                SpUtil.putString(kc_ad, data);
            }
        } else {
            SpUtil.remove(kc_ad);
        }
        updateThirdAd();
    }

    void updateThirdAd() {
        LogUtil.e(TAG, "updateThirdAd");
        // When the image is reused, only pm, cm and open URL are merged into the stored record, so
        // its local image path is kept. Otherwise the whole list replaces the record.
        if (listHaveData(mCurThirdAdList)) {
            LogUtil.e(TAG, "mCurThirdAdList size = " + mCurThirdAdList.size());
            String data = new Gson().toJson(mCurThirdAdList);
            final ADDetailBean curBean = mCurThirdAdList.get(0);
            // A null first element returns here, so the independent and age records are not
            // updated on this run.
            if (curBean == null) {
                return;
            }
            if (curBean.isSameThirdAdImage()) {
                updateWithSameImage();
            } else {
                SpUtil.putString(kc_third_ad, data);
            }
        } else {
            SpUtil.remove(kc_third_ad);
        }
        upDateIndependent();
    }

    /**
     * The stored entry keeps its image fields; only the tracking and open values come from the
     * online bean. Only a JSON syntax error is caught.
     */
    private void updateWithSameImage() {
        try {
            String localData = SpUtil.getString(kc_third_ad, "");
            LogUtil.e(TAG, "本地数据更新前 = " + localData);
            List<ADDetailBean> localList = new Gson().fromJson(localData,
                    new TypeToken<List<ADDetailBean>>() {
                    }.getType());
            final ADDetailBean curBean = mCurThirdAdList.get(0);
            String data1 = new Gson().toJson(mCurThirdAdList);
            LogUtil.e(TAG, "在线数据 = " + data1);
            localList.get(0).setPm(curBean.getPm());
            localList.get(0).setCm(curBean.getCm());
            localList.get(0).setOpenUrl(curBean.getOpenUrl());
            String data = new Gson().toJson(localList);
            LogUtil.e(TAG, "本地数据更新后 = " + data);
            SpUtil.putString(kc_third_ad, data);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Independent records always use SpUtil, whatever App.writeSDCard says, because these ads are
     * kept in app storage.
     */
    private void upDateIndependent() {
        LogUtil.e(TAG, "upDateIndependent");
        if (listHaveData(mCurIndList)) {
            String local = SpUtil.getString(kc_selfAd_independent, "");
            String data = new Gson().toJson(mCurIndList);
            if (!TextUtils.isEmpty(data) && !local.equals(data)) {
                SpUtil.putString(kc_selfAd_independent, data);
            }
        } else {
            SpUtil.remove(kc_selfAd_independent);
        }
        upDateAllAge();
    }

    /**
     * All-age records go through getLocalSelfad and saveLocalSelfad, so they follow
     * App.writeSDCard.
     */
    void upDateAllAge() {
        LogUtil.e(TAG, "upDateAllAge");
        if (listHaveData(mCurAllList)) {
            String local = getLocalSelfad(kc_selfAd_allage);
            String data = new Gson().toJson(mCurAllList);
            if (!local.equals(data)) {
                saveLocalSelfad(kc_selfAd_allage, data);
            }
        } else {
            removeLocalSelfad(kc_selfAd_allage);
        }
        upDateOneAge();
    }

    private void upDateOneAge() {
        LogUtil.e(TAG, "upDateOneAge");
        // The key uses BBADSystem's current mAge, e.g. selfad_3_ + 2 gives selfad_3_2, so each age
        // keeps its own record.
        String key = kc_selfAd_oneage + BBADSystem.get().mAge;
        if (listHaveData(mCurOneList)) {
            String local = getLocalSelfad(key);
            String data = new Gson().toJson(mCurOneList);
            if (!local.equals(data)) {
                saveLocalSelfad(key, data);
            }
        } else {
            removeLocalSelfad(key);
        }
    }

    /**
     * Non-third-party image paths are relative to the resource base URL.
     */
    protected String getDownloadImageUrl(ADDetailBean bean) {
        return BBADSystem.get().mResourceUrl + bean.getImage();
    }

    /**
     * Third-party images are already full URLs; other images are resolved with
     * getDownloadImageUrl. The download runs on a new thread, so listener.start is called from
     * that thread.
     */
    protected void downloadImage(final ADDetailBean bean, final String fileName, final
    ADDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url;
                if (ADUtil.isThirdAd(bean.getAdType())) {
                    url = bean.getImage();
                } else {
                    url = getDownloadImageUrl(bean);
                }
                handleDownload(bean, url, fileName, getRealRelativePath(bean), listener);
            }
        }).start();
    }

    /**
     * The zip name is saved on the bean before the thread starts, so callers can read it while the
     * download is running.
     */
    protected void downloadZip(final ADDetailBean bean, final String fileName, final String
            urlData, final ADDownloadListener listener) {
        bean.setZipName(StringUtil.getFileName(urlData));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = BBADSystem.get().mResourceUrl + urlData;
                handleDownload(bean, url, fileName, getRealRelativePath(bean), listener);
            }
        }).start();
    }

    /**
     * The video name is set first, like the zip name; the URL is the resource base plus the bean's
     * video path.
     */
    protected void downloadVideo(final ADDetailBean bean, final String fileName, final
    ADDownloadListener listener) {
        bean.setVideoName(StringUtil.getFileName(bean.getVideo()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = BBADSystem.get().mResourceUrl + bean.getVideo();
                handleDownload(bean, url, fileName, getRealRelativePath(bean), listener);
            }
        }).start();
    }

    /**
     * If cannotDownload holds, it returns without calling the listener at all. On state 5 the
     * bean's image is changed to the local path before success is called. On state 4 fail is
     * called and the error code is reported; other states are ignored.
     */
    private void handleDownload(final ADDetailBean bean, String url, final String fileName, final String relativePath, final ADDownloadListener listener) {
        if (cannotDownload(bean)) {
            return;
        }
        LogUtil.e(TAG, "开始下载 ident = " + bean.getIdent());
        LogUtil.e(TAG, "开始下载 url = " + url);
        listener.start(bean);
        DownloadManager.get().singleDownload(DownloadManager.get().getDownloadInfo(url, null, fileName,
                relativePath), new DownloadManager.DownloadListener() {
            @Override
            public void doDownload(DownloadInfo info) {
                if (info.state == 5) {
                    setRealImage(bean, relativePath);
                    LogUtil.e(TAG, "下载成功 ident = " + bean.getIdent());
                    listener.success(bean, info);
                } else if (info.state == 4) {
                    LogUtil.e(TAG, "下载失败 ident = " + bean.getIdent());
                    listener.fail(bean, info);
                    ADUtil.sendUmeng4DownloadImageFauilt("" + info.errorCode);
                }
            }
        });
    }

    /**
     * On Wi-Fi this is always false. Off Wi-Fi it blocks every type except 11, and for type 11 it
     * blocks items whose dlNetType is empty or "1". So a type 11 item with dlNetType "2" is the
     * only kind that downloads off Wi-Fi.
     */
    private boolean cannotDownload(ADDetailBean bean) {
        return !NetUtil.isWiFiActive()
                && (1 == type && !"ad".equals(bean.getAdType())
                || 11 != type
                || TextUtils.isEmpty(bean.getDlNetType())
                || "1".equals(bean.getDlNetType()));
    }

    /**
     * Keeps the original third-party URL in thirdAdImage for imageComparison before image is
     * replaced by the local path, e.g. ".../bbtad/name12" + "/" + "a.jpg".
     */
    void setRealImage(ADDetailBean bean, String str) {
        if (ADUtil.isThirdAd(bean.getAdType())) {
            bean.setThirdAdImage(bean.getImage());
        }
        bean.setImage(str + "/" + bean.getFileName());
    }

    /**
     * Media type "1" marks an independent self-ad, "2" an all-age one and "3" a one-age one.
     */
    private boolean isIndependentAd(ADDetailBean bean) {
        return "1".equals(bean.getMediaType());
    }

    private boolean isAllAgeAd(ADDetailBean bean) {
        return "2".equals(bean.getMediaType());
    }

    private boolean isOneAgeAd(ADDetailBean bean) {
        return "3".equals(bean.getMediaType());
    }

    private boolean isAd(ADDetailBean bean) {
        return "ad".equals(bean.getAdType());
    }

    /**
     * The key has the form "<adType>_save_<slot>_<ident>", e.g. "selfad_save_3_99". In SD mode
     * only ad and selfad types have a store, so any other type reads "".
     */
    String getLocalTime(ADDetailBean bean) {
        String key = getSaveTimeKey(bean);
        LogUtil.e(TAG, "getLocalTime key = " + key);
        String localData = "";
        if (App.writeSDCard) {
            if ("ad".equals(bean.getAdType())) {
                localData = ADKeyChainUtil.get().getKeyChain4Ad(key);
            } else if ("selfad".equals(bean.getAdType())) {
                localData = ADKeyChainUtil.get().getKeyChain4SelfAd(key);
            }
        } else {
            localData = SpUtil.getString(key, "");
        }
        return localData;
    }

    /**
     * Stores the bare update time, which updateComparison compares later; third-party items are
     * never saved.
     */
    void saveLocalTime(ADDetailBean bean) {
        if (!ADUtil.isThirdAd(bean.getAdType())) {
            String localData = bean.getUpdateTime();
            String key = getSaveTimeKey(bean);
            if (App.writeSDCard) {
                if ("selfad".equals(bean.getAdType())) {
                    ADKeyChainUtil.get().setKeyChain4SelfAd(key, localData);
                } else if ("ad".equals(bean.getAdType())) {
                    ADKeyChainUtil.get().setKeyChain4Ad(key, localData);
                }
            } else {
                SpUtil.putString(key, localData);
            }
        }
    }

    /**
     * Stores "seconds|updateTime" for the unzipped path: 9000 ms and update time "7" give "9|7".
     * The bean's modifiedTime is updated too. In SD mode the ad store of ADKeyChainUtil is used.
     */
    void saveZipTime(ADDetailBean bean, String path) {
        String time = "" + (new File(path).lastModified()) / 1000L;
        LogUtil.e(TAG, "saveLocalTime path" + path);
        LogUtil.e(TAG, "saveLocalTime time" + time);
        bean.setModifiedTime(time);

        String localData = bean.getModifiedTime() + "|" + bean.getUpdateTime();
        String key = getSaveTimeKey(bean);
        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4Ad(key, localData);
        } else {
            SpUtil.putString(key, localData);
        }
    }

    String getSaveTimeKey(ADDetailBean bean) {
        return bean.getAdType() + "_save_" + type + "_" + bean.getIdent();
    }

    /**
     * Full folder for a bean. Third-party and independent items always resolve under
     * Const.SELF_PATH.
     */
    protected String getRealRelativePath(ADDetailBean bean) {
        return saveInSDcard(bean) && !ADUtil.isThirdAd(bean.getAdType()) ?
                Const.SD_PATH + bean.getRelativePath() : Const.SELF_PATH + bean.getRelativePath();
    }

    /**
     * Builds the ADMediaBean JSON handed to display code. The image comes from getRealImage, so a
     * subclass override changes it here too.
     */
    public String getJsonData(ADDetailBean bean) {
        ADMediaBean curBean = new ADMediaBean();
        curBean.setAdType(bean.getAdType());
        curBean.setMediaage(bean.getMediaAge());
        curBean.setVertiserId(bean.getVertiserId());
        curBean.setAppKey(bean.getAppKey());
        curBean.setAppName(bean.getAppName());
        curBean.setAppLink(bean.getOpenUrl());
        curBean.setAppImagePath(getRealImage(bean));
        curBean.setOpenType(bean.getOpenType());
        curBean.setAdID(bean.getId());
        curBean.setMediatype(bean.getMediaType());
        curBean.setUpdateTime(bean.getUpdateTime());
        curBean.setAppSize(bean.getAppSize());
        curBean.setPm(bean.getPm());
        curBean.setCm(bean.getCm());
        curBean.setClick_url(bean.getClickUrl());
        curBean.setExposure_url(bean.getExposureUrl());
        String str = new Gson().toJson(curBean);
        LogUtil.e("str = " + str);
        return str;
    }

    /**
     * Self-ad records are read from the key chain's self-ad store in SD mode, otherwise from
     * SpUtil with "" as default.
     */
    public String getLocalSelfad(String key) {
        return App.writeSDCard ? ADKeyChainUtil.get().getKeyChain4SelfAd(key) : SpUtil.getString
                (key, "");
    }

    void saveLocalSelfad(String key, String data) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4SelfAd(key, data);
        } else {
            SpUtil.putString(key, data);
        }
    }

    void removeLocalSelfad(String key) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().deleteKeyChain4SelfAd(key);
        } else {
            SpUtil.remove(key);
        }
    }

    /**
     * Reports seconds since the blacklist was created: now 5000 and created 4200 report 800.
     * Nothing is reported without a stored creation time.
     */
    private void sendUM4ClearBList() {
        String curTime = "" + System.currentTimeMillis() / 1000L;
        String localCreateTime = getBListCreateTime();
        if (!TextUtils.isEmpty(localCreateTime)) {
            long time = Long.parseLong(curTime) - Long.parseLong(localCreateTime);
            ADUtil.sendUmeng4BList(type, time);
        }
    }

    private String getBListCreateTime() {
        String key = kc_black_list + "_create";
        String time;
        if (App.writeSDCard) {
            time = ADKeyChainUtil.get().getKeyChain4BList(key);
        } else {
            time = SpUtil.getString(key, "");
        }
        return time;
    }

    /**
     * Writes the creation time only when none is stored, so later entries keep the first time.
     */
    private void saveBListCreatTime() {
        String time = "" + System.currentTimeMillis() / 1000L;
        String key = kc_black_list + "_create";
        String localCreateTime = getBListCreateTime();
        if (TextUtils.isEmpty(localCreateTime)) {
            saveDataInBList(key, time);
        }
    }

    /**
     * With no stored list, it creates one holding this app and records the creation time.
     * Otherwise it appends the app unless BlackAppBean's equals finds it already listed. It also
     * deletes the key "selfad_<type>_<appkey>", e.g. "selfad_3_abc". Stored text that parses to
     * nothing leaves list null, so the record is deleted instead.
     */
    protected void addBlackList(String appkey, String updateTime) {
        List<BlackAppBean> list;
        String key = "selfad_" + type + "_" + appkey;
        LogUtil.e(TAG, "addBlackList appkey =" + appkey);
        if (TextUtils.isEmpty(getLocalBlackData())) {
            list = new ArrayList<>();
            BlackAppBean app = new BlackAppBean(appkey, updateTime);
            list.add(app);
            saveBListCreatTime();
            LogUtil.e(TAG, "blackList create");
        } else {
            list = getBlackList();
            if (list != null && list.size() > 0) {
                BlackAppBean curApp = new BlackAppBean(appkey, updateTime);
                if (!list.contains(curApp)) {
                    list.add(curApp);
                }
            }
        }
        removeDataInBList(key);
        saveLocalBlackList(list);
    }

    private void removeDataInBList(String key) {
        LogUtil.e(TAG, "removeDataInBList ＝ " + key);
        if (App.writeSDCard) {
            ADKeyChainUtil.get().deleteKeyChain4BList(key);
        } else {
            SpUtil.remove(key);
        }
    }

    public String getLocalBlackData() {
        return App.writeSDCard ? ADKeyChainUtil.get().getKeyChain4BList(kc_black_list) :
                SpUtil.getString(kc_black_list, "");
    }

    /**
     * A null or empty list deletes the record, so an empty blacklist is never stored.
     */
    protected void saveLocalBlackList(List<BlackAppBean> list) {
        if (list == null || list.size() == 0) {
            removeDataInBList(kc_black_list);
            return;
        }
        String data = new Gson().toJson(list);
        saveDataInBList(kc_black_list, data);
    }

    private void saveDataInBList(String key, String data) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4BList(key, data);
        } else {
            SpUtil.putString(key, data);
        }
        LogUtil.e("saveLocalBlackList 1111");
    }

    /**
     * Reports the elapsed time before deleting. Only the list record is deleted; the separate
     * creation-time record stays.
     */
    private void removeBlackList() {
        LogUtil.e(TAG, "轮转时长");
        sendUM4ClearBList();
        removeDataInBList(kc_black_list);
    }

    /**
     * Display lookup: the first usable all-age item, otherwise one for the current age, as
     * ADMediaBean JSON; "" when there is none.
     */
    public String getData() {
        return getData4AllAge();
    }

    /**
     * An all-age record whose items are all unusable also falls back to the one-age record.
     */
    String getData4AllAge() {
        String localData = getLocalSelfad(kc_selfAd_allage);
        String detail;
        if (TextUtils.isEmpty(localData)) {
            detail = getData4OneAge();
        } else {
            detail = getDetail(localData);
            if (TextUtils.isEmpty(detail)) {
                detail = getData4OneAge();
            }
        }
        return detail;
    }


    /**
     * The key uses getAge(), the user's age or else APP_AGE from metadata, rather than
     * BBADSystem's mAge.
     */
    protected String getData4OneAge() {
        String age = getAge();
        String key = kc_selfAd_oneage + age;
        String data = "";
        String localData = getLocalSelfad(key);
        LogUtil.e(TAG, "getData4OneAge = age " + age);
        LogUtil.e(TAG, "getData4OneAge = localData " + localData);
        if (!TextUtils.isEmpty(localData)) {
            data = getDetail(localData);
            if (TextUtils.isEmpty(data)) {
                data = "";
            }
        }
        return data;
    }

    /**
     * With no user age and APP_AGE 3 this returns "3".
     */
    protected String getAge() {
        String age = UserUtil.getAge4SelfAd();
        if (TextUtils.isEmpty(age)) {
            age = App.get().METADATA.getInt("APP_AGE") + "";
        }
        return age;
    }

    /**
     * Returns the first item that is running and whose file exists. A third-party item is returned
     * directly. Other items must also be not installed and not blacklisted, and are remembered in
     * mCurBean. No match gives "".
     */
    protected String getDetail(String result) {
        String data = "";
        List<ADDetailBean> list = new Gson().fromJson(result,
                new TypeToken<List<ADDetailBean>>() {
                }.getType());
        for (ADDetailBean bean : list) {
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime())) {
                if (fileIsExits(bean)) {
                    if (ADUtil.isThirdAd(bean.getAdType())) {
                        data = getJsonData(bean);
                        break;
                    } else {
                        boolean isOnBlackList = isOnBlackList(bean);
                        if (!ApkUtil.isInstalled(bean.getAppKey()) && !isOnBlackList) {
                            mCurBean = bean;
                            data = getJsonData(bean);
                            break;
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * Same steps as setRealImage, except the file name is also derived here and the folder comes
     * from getRealRelativePath.
     */
    public void setImageData(ADDetailBean bean) {
        if (ADUtil.isThirdAd(bean.getAdType())) {
            bean.setThirdAdImage(bean.getImage());
        }
        bean.setFileName(StringUtil.getFileName(bean.getImage()));
        LogUtil.e(TAG, "bean.FileName = " + bean.getFileName());
        bean.setImage(getRealRelativePath(bean) + "/" + bean.getFileName());
    }

    String getRealImage(ADDetailBean bean) {
        return bean.getImage();
    }

    /**
     * Only one-age items (media type 3) are ever treated as blacklisted.
     */
    boolean isOnBlackList(ADDetailBean bean) {
        boolean onBlackList = false;
        if ("3".equals(bean.getMediaType())) {
            String appkey = bean.getAppKey();
            List<BlackAppBean> list = getBlackList();
            if (list != null && list.size() > 0) {
                for (BlackAppBean blBean : list) {
                    if (appkey.equals(blBean.getAppKey())) {
                        onBlackList = true;
                        break;
                    }
                }
            }
        }
        return onBlackList;
    }

    /**
     * Returns null for a missing record or one that parses to an empty list, never an empty list.
     */
    private List<BlackAppBean> getBlackList() {
        String data = getLocalBlackData();
        List<BlackAppBean> list;
        if (!TextUtils.isEmpty(data)) {
            list = new Gson().fromJson(data,
                    new TypeToken<List<BlackAppBean>>() {
                    }.getType());
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    /**
     * Adds the app to the blacklist so the age-specific ad is not picked again until rotation
     * clears the list.
     */
    public void isShowTwice(String appkey, String updateTime) {
        addBlackList(appkey, updateTime);
    }

    /**
     * Expects path without the ".zip" suffix. It unzips into the JSON folder and deletes the
     * archive before success runs, and any exception goes to fail.
     */
    private void upZip4Json(String path, final Unzip4JsonListener listener) {
        LogUtil.e(TAG, "upZip4Json zip 解压 path = " + path);
        try {
            ZipUtil.unzip(path + ".zip", mJsonInfoBean.getFolderPath());
            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(path + ".zip");
            } else {
                BBFileUtil.deleteFile(path + ".zip");
            }
            listener.success();
            LogUtil.e(TAG, "json zip 删除");
        } catch (Exception e) {
            listener.fail();
            e.printStackTrace();
        }
    }

    /**
     * On failure this does not call the listener; it moves the walk on with handleNextData.
     */
    void upZip(String path, ADDetailBean data, final Unzip4ADListener listener) {
        LogUtil.e(TAG, "upZip 解压 path = " + path);
        try {
            ZipUtil.unzip(path + ".zip", data.getFolderPath());
            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(path + ".zip");
            } else {
                BBFileUtil.deleteFile(path + ".zip");
            }
            listener.success(data);
            LogUtil.e("zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
            handleNextData();
        }
    }

    /**
     * Public storage uses the SD-card delete and app storage uses directory removal, following
     * App.writeSDCard.
     */
    public void removeLocalResources(String path) {
        if (App.writeSDCard) {
            LogUtil.e(TAG, "removeLocalResources = " + path);
            SDCardUtil.deleteFile4SDCard(path);
        } else {
            BBFileUtil.removeDirectory(path);
        }
    }

    /**
     * Analytics label: fixed text for types 1 and 2, the age text for type 3, and "" for other
     * types.
     */
    private String getAdInfo4Data(ADDetailBean bean) {
        String s;
        switch (bean.getMediaType()) {
            case "1":
                s = "独立开屏";
                break;
            case "2":
                s = "通龄";
                break;
            case "3":
                s = ADUtil.getStrFromMediaAge(bean.getMediaAge());
                break;
            default:
                s="";
                break;
        }
        return s;
    }

    /**
     * start is called before a download begins; success or fail is chosen by the final download
     * state.
     */
    abstract class ADDownloadListener {
        public abstract void start(ADDetailBean bean);

        public abstract void success(ADDetailBean bean, DownloadInfo info);

        public abstract void fail(ADDetailBean bean, DownloadInfo info);
    }

    abstract class Unzip4ADListener {
        public abstract void success(ADDetailBean data);
    }

    abstract class Unzip4JsonListener {
        public abstract void success();

        public abstract void fail();
    }

    /**
     * Subclass hook: fill the mFilter* lists from the parsed JSON. It runs before assembleData.
     */
    abstract protected void filterData(ADJsonBean jsonBean);

    /**
     * Called from handleResource when the resource is complete, before the time is saved and the
     * walk moves on.
     */
    abstract protected void fileExitsAction(ADDetailBean bean);

    /**
     * Called after the item folder is created; moving the walk on is up to the implementation.
     */
    abstract protected void fileUnExitsAction(ADDetailBean bean);

    /**
     * Runs after mAssembleDataList is created; the assemble* helpers add to it.
     */
    abstract protected void assembleData();

    /**
     * Receives the split assembly result, possibly with unset lists.
     */
    abstract protected void handleData(ADDateBean data);

    boolean listHaveData(List<ADDetailBean> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Always reads SpUtil, whatever App.writeSDCard says, then picks a usable item with getDetail.
     */
    String getSpData(String key) {
        String data = SpUtil.getString(key, "");
        String result = "";
        if (!TextUtils.isEmpty(data)) {
            result = getDetail(data);
        }
        return result;
    }

    /**
     * Sends the event with the media-type label from getAdInfo4Data and the item id.
     */
    void sendUM4SelfAd(String key, ADDetailBean bean) {
        String adType = getAdInfo4Data(bean);
        BBUmengAnalytics.get().sendEventWithMap(key, adType, bean.getId());
    }

    public void sendUM4Ad(String key, ADDetailBean bean) {
        BBUmengAnalytics.get().sendEvent(key, bean.getId());
    }

    public void sendUM4ThirdAdDlImage(String str) {
        BBUmengAnalytics.get().sendEvent("1BC482CD81DB483228DE16C791E4CEF5", str);
    }

    public void sendUM4ThirdAdDlImageSuccess(String str) {
        BBUmengAnalytics.get().sendEvent("F3CBF3AFDC0B894E4135F2BAFF41DA8B", str);
    }

    /**
     * Maps three specific carrier codes to tags 1, 2 and 3; anything else gives 0.
     */
    private int getCarrierTag() {
        String carrier = UIUtil.getCarrier(App.get());
        int tag;
        if ("46000".equals(carrier)) {
            tag = 1;
        } else if ("46001".equals(carrier)) {
            tag = 2;
        } else if ("46003".equals(carrier)) {
            tag = 3;
        } else {
            tag = 0;
        }
        return tag;
    }

    /**
     * WIFI gives 1, 2G 2, 3G 3, 4G 4, and any other value 0, for the _nt parameter.
     */
    private int getNetTag() {
        String net = NetUtil.getNetworkType();
        int tag;
        if ("WIFI".equals(net)) {
            tag = 1;
        } else if ("2G".equals(net)) {
            tag = 2;
        } else if ("3G".equals(net)) {
            tag = 3;
        } else if ("4G".equals(net)) {
            tag = 4;
        } else {
            tag = 0;
        }
        return tag;
    }

    private long startTime;

}
