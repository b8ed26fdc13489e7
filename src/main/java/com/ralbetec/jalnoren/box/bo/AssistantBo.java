/*
 * Keeps a static key-to-string map that is loaded from assistant.config under
 * BoxConst.SDCARD_ROOT_PATH and saved back as key:value#key:value. init reads the file once. The
 * typed getters read the map, and the set overloads change it only in memory, so update must be
 * called to persist changes. Booleans are stored as "1" or "0", and numbers as decimal text.
 */
package com.ralbetec.jalnoren.box.bo;

import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.box.BoxConst;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

/**
 * 配置文件操作类
 * @file com.ralbetec.jalnoren.box.bo/AssistantBo.java
 */
public class AssistantBo  {
	
	/**
	 * init sets this even when no file exists, so later init calls never read the file again.
	 */
	public static boolean isInit = false ;
	
	private static HashMap<String, String> config = new HashMap<String, String>();
	
	public static void init(){
		if(!isInit){
			if(SDCardUtil.checkFileExist(BoxConst.SDCARD_ROOT_PATH, "assistant.config")){
				readConfig();
			}
			isInit = true ;
		}
	}
	
	public static void test(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("rest_unlock", "1");
		map.put("rest_time", "2");
		map.put("abc", "100");
		map.put("xyz", "0");
		writeConfig(map);
	}
	
	public static void update(){
		writeConfig(config);
	}
	
	/**
	 * Creates the file if it is absent, then joins the entries in HashMap iteration order and
	 * drops the trailing '#': {a=1, b=2} gives a:1#b:2 or b:2#a:1. An empty map leaves the file's
	 * content untouched. Keys and values must not contain ':' or '#' to read back unchanged.
	 */
	public static void writeConfig(HashMap<String, String> map){
		
		if(!SDCardUtil.checkFileExist(BoxConst.SDCARD_ROOT_PATH, "assistant.config")){
			SDCardUtil.createFile2SDCard(BoxConst.SDCARD_ROOT_PATH, "assistant.config");
		}
		String content = "";
		for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext();) {
			String key = iter.next();
			String val = map.get(key);
			content = content + key +":"+ val +"#";
		}
		if(StringUtils.isNotEmpty(content)){
			content = content.substring(0, content.length()-1);
			SDCardUtil.writeContent2SDCard(content, BoxConst.SDCARD_ROOT_PATH, "assistant.config");
		}
		
	}
	
	private static void readConfig(){
		//rest_unlock:1#rest_time:1
		String content = SDCardUtil.readContent4SDCard(BoxConst.SDCARD_ROOT_PATH, "assistant.config");
		// A part without a value (an empty file, or "key:" with an empty value) is skipped.
		String[] entries = content.split("#");
		for(int i = 0;i<entries.length;i++){
			String[] pair = entries[i].split(":");
			if(pair.length > 1){
				config.put(pair[0], pair[1]);
			}
		}
	}
	
	public static String getString(String key){
		return config.containsKey(key)?config.get(key):"";
	}
	
	/**
	 * Any stored value except "0" counts as true, and a missing key gives false.
	 */
	public static boolean getBoolean(String key){
		return config.containsKey(key)? !config.get(key).equals("0"):false;
	}
	
	public static int getInt(String key){
		return config.containsKey(key)?Integer.parseInt(config.get(key)):0;
	}
	
	public static long getLong(String key){
		return config.containsKey(key)?Long.parseLong(config.get(key)):0L;
	}
	
	public static void set(String key,String value){
		config.put(key, value);
	}
	
	public static void set(String key,boolean value){
		config.put(key, value?"1":"0");
	}
	
	public static void set(String key,int value){
		config.put(key, String.valueOf(value));
	}
	
	public static void set(String key,long value){
		config.put(key, String.valueOf(value));
	}
}
