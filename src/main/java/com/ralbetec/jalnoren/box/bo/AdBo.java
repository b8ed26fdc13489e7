/*
 * Fetches ad settings from the server and caches them in shared preferences, along with ad images
 * on the SD card. checkADUpdate is the entry point: it runs at most once per
 * CHECK_AD_UPDATE_INTEVAL. It starts a background thread that calls five fetchers in a fixed
 * order. Each fetcher gets a JSON string from a getServer method and writes per-language or
 * per-app keys. The two car ad fetchers also download an image when the cached name has changed.
 * Network errors produce an empty string, and the callers skip empty strings.
 */
package com.ralbetec.jalnoren.box.bo;

import android.app.Activity;

import com.ralbetec.jalnoren.base.util.DateUtil;
import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.wiyun.engine.nodes.Director;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBo extends BoxBo{
	
	/**
	 * 檢查更新
	 */
	public void checkADUpdate() {
		final Activity act = (Activity) Director.getInstance().getContext();
		
		long ad_lastUpdateTime = SharedPreUtil.getValueLong(act,"ad_lastUpdateTime");
		// A stored time of 0 means no earlier check has run.
		if (ad_lastUpdateTime == 0|| ad_lastUpdateTime+CHECK_AD_UPDATE_INTEVAL < System.currentTimeMillis()) {
			// The timestamp is written before the thread starts. Later calls within the interval
			// are skipped even if this run's requests fail.
			SharedPreUtil.setValue(act, "ad_lastUpdateTime", System.currentTimeMillis());
			new Thread() {
				public void run() {
					addAdData(act);
					addAppHotLogo();
					addCarMovingAd();
					addCarAd();
					addBabyMall();
				}
			}.start();
		}
	}

	
	/**
	 * 加入广告Data
	 */
	private void addAdData(Activity act) {
		// The server returns an array with one object per language. Keys are suffixed with that
		// language, so a later entry with the same lang overwrites an earlier one.
		String serverdata = getServerAdNo();
		boolean notEmpty = StringUtils.isNotEmpty(serverdata);
		// The try block wraps the whole loop. A missing field or wrong type in one entry stops the
		// remaining entries, though values already written stay.
		try {
			if (notEmpty) {
				JSONArray ads = new JSONArray(serverdata);
				for (int i = 0; i < ads.length(); i++) {
					JSONObject ad = ads.getJSONObject(i);
					
					//语言
					String lang = ad.getString("lang");
					
					//背景
					String bgNo = ad.getString("bg_no");
					SharedPreUtil.setValue(act, "bg_" + lang,bgNo);
					
					//广告文字
					String adWord = ad.getString("ad_word");
					SharedPreUtil.setValue(act, "ad_word_" + lang,adWord);
					String adWordUrl = ad.getString("ad_word_url");
					SharedPreUtil.setValue(act, "ad_word_url_" + lang,adWordUrl);
					
					//箱子广告
					int box_ad = ad.getInt("box_ad");
					SharedPreUtil.setValue(act, "box_ad_" + lang,box_ad);
					
					//游戏广告
					int game_ad = ad.getInt("game_ad");
					SharedPreUtil.setValue(act, "game_ad_" + lang,game_ad);
					
					
					int support_offline = ad.getInt("support_offline");
					SharedPreUtil.setValue(act, "support_offline_"+ lang, support_offline);
					
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 加入热点应用
	 */
	private void addAppHotLogo() {
		String hotappData = getServerHotApp();
		boolean notEmpty = StringUtils.isNotEmpty(hotappData);
		try {
			if (notEmpty) {
				JSONArray hotapps = new JSONArray(hotappData);
				for (int i = 0; i < hotapps.length(); i++) {
					JSONObject hotapp = hotapps.getJSONObject(i);
					String appKey = hotapp.getString("app");
					int isHot = hotapp.getInt("hot_app");
					// Only a hot_app value of 1 is stored as true; any other number is stored as
					// false.
					SharedPreUtil.setValue("hot_app_" + appKey, (isHot==1?true:false));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 增加滚动广告图片
	 */
	private void addCarMovingAd() {
		String carAdData = getServerCarAd();
		String carAdImgServer = "";
		String carAdImgServerRemovePix = "";
		String carAdImgUrl = "";
		String carAdImgLocal = SharedPreUtil.getValue("car_ad_img_" + DataBaseBo.getLanguage());
		if (StringUtils.isNotEmpty(carAdData)) {
			try {
				JSONObject carAdDataTmp = new JSONObject(carAdData);
				carAdImgServer = carAdDataTmp.getString("ad_img_s");
				carAdImgUrl = carAdDataTmp.getString("ad_url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (StringUtils.isNotEmpty(carAdImgServer)) {
			// The local file name is the server path with its resolution part removed. For
			// example, "ads/800_480/car.png" becomes "ads/car.png". The download below still uses
			// the full server path.
			carAdImgServerRemovePix = carAdImgServer.replace("/800_480", "");
			// If the resolved path would fall outside the image folder, for example through "../",
			// the method stops before changing any preference.
			if (!isInsideImgPath(new File(SDCARD_IMG_PATH + carAdImgServerRemovePix))) {
				return;
			}
			// The click URL is saved on every run, even when the image name has not changed.
			SharedPreUtil.setValue("car_ad_img_url_" + DataBaseBo.getLanguage(), carAdImgUrl);
			// The new name is saved before any download, and a download starts only if no file
			// with that name exists yet. If the name is unchanged, nothing is fetched.
			if (StringUtils.isEmpty(carAdImgLocal) || !carAdImgLocal.equals(carAdImgServerRemovePix)) {
				SharedPreUtil.setValue("car_ad_img_" + DataBaseBo.getLanguage(), carAdImgServerRemovePix);
				File carAdFile = new File(SDCARD_IMG_PATH+carAdImgServerRemovePix);
				if(!carAdFile.exists()){
					carAdFile = SDCardUtil.createFile2SDCard(SDCARD_IMG_PATH, carAdImgServerRemovePix);
					if(carAdFile != null){
						NetUtil.downloadFile(HOST_PRE + carAdImgServer,
								carAdFile);
					}
				}
			}
		}
	}
	
	/**
	 * 增加滚动广告图片2
	 */
	private void addCarAd() {
		// Same flow as addCarMovingAd, but it uses the second car ad endpoint and the "car_ad2_"
		// preference keys.
		String carAdData = getServerCarAd2();
		String carAdImgServer = "";
		String carAdImgServerRemovePix = "";
		String carAdImgUrl = "";
		String carAdImgLocal = SharedPreUtil.getValue("car_ad2_img_" + DataBaseBo.getLanguage());
		if (StringUtils.isNotEmpty(carAdData)) {
			try {
				JSONObject carAdDataTmp = new JSONObject(carAdData);
				carAdImgServer = carAdDataTmp.getString("ad_img_s");
				carAdImgUrl = carAdDataTmp.getString("ad_url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (StringUtils.isNotEmpty(carAdImgServer)) {
			carAdImgServerRemovePix = carAdImgServer.replace("/800_480", "");
			if (!isInsideImgPath(new File(SDCARD_IMG_PATH + carAdImgServerRemovePix))) {
				return;
			}
			SharedPreUtil.setValue("car_ad2_img_url_" + DataBaseBo.getLanguage(), carAdImgUrl);
			if (StringUtils.isEmpty(carAdImgLocal) || !carAdImgLocal.equals(carAdImgServerRemovePix)) {
				SharedPreUtil.setValue("car_ad2_img_" + DataBaseBo.getLanguage(), carAdImgServerRemovePix);
				File carAdFile = new File(SDCARD_IMG_PATH+carAdImgServerRemovePix);
				if(!carAdFile.exists()){
					carAdFile = SDCardUtil.createFile2SDCard(SDCARD_IMG_PATH, carAdImgServerRemovePix);
					if(carAdFile != null){
						NetUtil.downloadFile(HOST_PRE + carAdImgServer,
								carAdFile);
					}
				}
			}
		}
	}
	
	/**
	 * Compares canonical paths, so "." and ".." parts and links are resolved first. The trailing
	 * separator stops a sibling folder whose name merely starts with the base name from matching.
	 * An IOException counts as outside.
	 */
	private boolean isInsideImgPath(File file) {
		try {
			String base = new File(SDCARD_IMG_PATH).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * 判斷是否顯示宝贝商城
	 */
	private void addBabyMall() {
		String babyMallData = getServerBabyMallData();
		if (StringUtils.isNotEmpty(babyMallData)) {
			try {
				JSONObject babyMallDataTmp = new JSONObject(babyMallData);
				// Both fields must be present. If either is missing, nothing is saved, because the
				// JSONException is thrown before the first setValue.
				String showMallServer = babyMallDataTmp.getString("show_baby_mall");
				String mallUrl = babyMallDataTmp.getString("mall_url");
				SharedPreUtil.setValue("show_baby_mall_" + DataBaseBo.getLanguage(), showMallServer);
				SharedPreUtil.setValue("show_baby_mall_url_" + DataBaseBo.getLanguage(), mallUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	//箱子广告
	public String getServerAdNo() {
		String data = "";
		try {
			data = NetUtil.sendGetRequest(HOST+ "checkad.php?app_key="+ IoBo.PACKAGE_NAME + "&ad_date=" +DateUtil.getFormatDate("yyyyMMdd"));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	//热点应用
	public String getServerHotApp() {
		String data = "";
		try {
			data = NetUtil.sendGetRequest(HOST+ "checkad.php?ad_lang="+ DataBaseBo.getLanguage()+ "&ad_date=" + DateUtil.getFormatDate("yyyyMMdd"));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	//滚动广告数据
	public String getServerCarAd() {
		String data = "";
		try {
			data = NetUtil.sendGetRequest(HOST + "checkcarad.php?ad_lang="+ DataBaseBo.getLanguage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	//滚动广告2数据
	public String getServerCarAd2() {
		String data = "";
		try {
			data = NetUtil.sendGetRequest(HOST + "checkcarad2.php?ad_lang="+DataBaseBo.getLanguage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	//宝贝商城
	public String getServerBabyMallData() {
		String data = "";
		try {
			data = NetUtil.sendGetRequest(HOST + "checkbabymall.php?ad_lang=" + DataBaseBo.getLanguage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

}
