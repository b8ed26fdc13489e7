/*
 * Starts and stops ShareSDK and, during init, builds a map from language code ("en", "ja", "zh",
 * "zht") to the names of the platforms offered for that language. SharePlatformMap stays null
 * until init runs, so init must come before any read of it.
 */
package com.ralbetec.jalnoren.share;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ShareSDKUtil
 * 
 * ShareSDK的初始化与销毁，以及各个语言下支持的分享平台
 */
public class ShareSDKUtil {
	
	/**
	 * 记录各个语言下分享支持的平台
	 */
	public static HashMap<String,ArrayList<String>> SharePlatformMap;

	/**
	 * Each call starts the SDK and replaces the map with new lists.
	 */
	public static void init(Context context){
		
		ShareSDK.initSDK(context);
		
		//将各个语言下支持的分享平台，存入到SharePlatformMap中
		//英文
		SharePlatformMap = new HashMap<String,ArrayList<String>>();
		ArrayList<String> enlist = new ArrayList<String>();
		enlist.add("Facebook");
		enlist.add("Twitter");
		SharePlatformMap.put("en", enlist);
		//日文版
		ArrayList<String> jalist = new ArrayList<String>();
		jalist.add("Facebook");
		jalist.add("Twitter");
		SharePlatformMap.put("ja", jalist);
		//中文简体
		ArrayList<String> zhlist = new ArrayList<String>();
		zhlist.add("SinaWeibo");
		zhlist.add("QZone");
		zhlist.add("WechatMoments");
		SharePlatformMap.put("zh", zhlist);
		//中文繁体
		ArrayList<String> zhtlist = new ArrayList<String>();
		zhtlist.add("Facebook");
		zhtlist.add("Twitter");
		zhtlist.add("SinaWeibo");
		zhtlist.add("QZone");
		zhtlist.add("WechatMoments");
		SharePlatformMap.put("zht", zhtlist);
	}

	public static void destroy(Context context){
		// Stops the SDK for the given context. The map is left as it is.
		ShareSDK.stopSDK(context);
	}
	
	
}
