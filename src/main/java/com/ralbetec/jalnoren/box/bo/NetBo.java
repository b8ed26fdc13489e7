/*
 * Keeps the local app list current from the server and throttles version checks. checkAppUpdate is
 * gated by a timestamp in shared preferences and starts a background thread. That thread asks the
 * server for its data update time and compares it with the time DataBaseBo reports. Only when the
 * server is newer does it download the full list and hand it, with the server time, to
 * DataBaseBo.updateLocalDB. The two checkSingleAppUpdate overloads share their own timestamp key
 * and hand off to VersionBo or Version2Bo.
 */
package com.ralbetec.jalnoren.box.bo;

import android.app.Activity;
import android.content.ContentValues;

import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetBo extends BoxBo {
	/**
	 * 每天执行一次数据更新
	 */
	public void checkAppUpdate() {
		Activity act = (Activity) Director.getInstance().getContext();
		// A stored value of 0 is treated as never checked, so the check goes ahead.
		long lastUpdateTime = SharedPreUtil.getValueLong(act, "lastUpdateTime");
		if (lastUpdateTime == 0
				|| (lastUpdateTime + CHECK_UPDATE_INTEVAL < System.currentTimeMillis())) {
			// The timestamp is written before the background work starts, so a failed or slow
			// fetch is not retried until CHECK_UPDATE_INTEVAL has passed again.
			SharedPreUtil.setValue(act, "lastUpdateTime",
					System.currentTimeMillis());
			new Thread() {
				public void run() {
					// getServerUpdateTime yields 0 on any failure, which skips the whole update.
					long server = getServerUpdateTime();
					if (server > 0) {
						DataBaseBo dbBo = new DataBaseBo();
						long localUpdatetime = dbBo.getLocalUpdateTime();
						// Example: server time 200 against local 150 downloads and stores the
						// list; equal times download nothing.
						if (server > localUpdatetime) {
							List<ContentValues> list = downloadData4Server();
							// The list is empty if the download failed before any entry was
							// parsed; it is passed on as is.
							dbBo.updateLocalDB(list, server);
						}
					}
				}
			}.start();
		}
	}

	/**
	 * 单独更新一个程序
	 */
	public void checkSingleAppUpdate(Layer layer, float redpointAbc_x,
			float redpointAbc_y) {
		Activity act = (Activity) Director.getInstance().getContext();
		long lastUpdateTime = SharedPreUtil.getValueLong(act,
				"single_lastUpdateTime");
		// Both overloads share the single_lastUpdateTime key, so a check through either one delays
		// the other too.
		if (lastUpdateTime == 0
				|| (lastUpdateTime + CHECK_SINGLE_UPDATE_INTEVAL < System
						.currentTimeMillis())) {
			SharedPreUtil.setValue(act, "single_lastUpdateTime",
					System.currentTimeMillis());
			VersionBo versionBo = new VersionBo(layer, redpointAbc_x,
					redpointAbc_y);
			versionBo.checkVersion();
		}
	}

	/**
	 * 单独更新一个程序
	 */
	public void checkSingleAppUpdate(Layer layer) {
		Activity act = (Activity) Director.getInstance().getContext();
		long lastUpdateTime = SharedPreUtil.getValueLong(act,
				"single_lastUpdateTime");
		if (lastUpdateTime == 0
				|| (lastUpdateTime + CHECK_SINGLE_UPDATE_INTEVAL < System
						.currentTimeMillis())) {
			SharedPreUtil.setValue(act, "single_lastUpdateTime",
					System.currentTimeMillis());
			// Version2Bo does its network work on another thread, so this method returns at once.
			new Version2Bo(layer).checkVersion();
		}
	}

	/**
	 * 获取服务器上应用的数据更新时间
	 * 
	 * @return 时间
	 */
	private long getServerUpdateTime() {
		String data = "";
		try {
			data = NetUtil.sendGetRequest(HOST + "checkupdate.php?"
					+ "lang=" + DataBaseBo.getLanguage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// isNumeric accepts only digits, so an answer with a sign, a decimal point or whitespace
		// also gives 0; for example "1700" gives 1700 and "17.5" gives 0.
		if (StringUtils.isNotEmpty(data) && StringUtils.isNumeric(data)) {
			return Long.parseLong(data);
		}
		return 0;
	}

	/**
	 * 从服务器下载应用列表
	 */
	private List<ContentValues> downloadData4Server() {
		// On an exception, the entries parsed so far are returned; a null answer or an empty array
		// gives an empty list.
		List<ContentValues> list = new ArrayList<ContentValues>();
		try {
			String data = NetUtil.sendGetRequest(HOST
					+ "getData.php?" + "lang=" + DataBaseBo.getLanguage());
			if (data != null) {
				JSONArray results = new JSONArray(data);
				if (results != null && results.length() > 0) {
					for (int i = 0; i < results.length(); i++) {
						// Every key read below must be present with a convertible value; otherwise
						// JSONException ends the loop.
						JSONObject result = results.getJSONObject(i);
						ContentValues info = new ContentValues();
						info.put("appID", result.getInt("appID"));// 应用的ID
						info.put("appName", result.getString("appName"));// 应用的名字
						info.put("appPrice", result.getString("appPrice"));// 应用的价格
						info.put("appLogo", result.getString("appLogo"));// 应用的图标
						info.put("appDarkLogo",
								result.getString("appDarkLogo"));// 应用的暗Logo
						info.put("appInfo", result.getString("appInfo"));// 应用的简介
						info.put("appUrl", result.getString("appUrl"));// 应用的下载链接
						info.put("appVersion", result.getString("appVersion"));// 应用的版本号
						info.put("appKey", result.getString("appKey"));// 应用的key
						info.put("appType", result.getString("appType"));// 应用的类别
						info.put("appLanguage",
								result.getString("appLanguage"));// 应用语言
						info.put("appServerLogoUrl",
								result.getString("appServerLogoUrl"));// 应用的服务器图标地址
						info.put("appServerDarkLogoUrl",
								result.getString("appServerDarkLogoUrl"));// 应用的服务器暗Logo地址
						info.put("appSize", result.getString("appSize"));// 应用的大小
						info.put("appShortName",
								result.getString("appShortName"));// 应用的简写
						info.put("displayIndex",
								result.getInt("displayIndex"));// 显示位置
						info.put("appType2", result.getString("appType2"));// 应用的类别2
						info.put("displayIndex2",
								result.getInt("displayIndex2"));// 显示位置2
						list.add(info);
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
