/*
 * Reads static fields of the framework Const class by name through reflection, with one typed
 * getter for each value shape: boolean, long, String, String[] and String[][]. Each getter fetches
 * the raw value with ReflectUtil.getStaticProperty and casts it to its type. On any exception it
 * prints the field name to stderr with a stack trace and returns that type's default. Callers pass
 * one of the FILEDNAME_ constants, which must match the field name in Const exactly.
 */
package com.jalnoren.bbmodule.utils.frameworkutils;

import com.jalnoren.bbmodule.utils.ReflectUtil;

/**
 * 反射框架方法
 *
 *
 */
public class ReflectFrameworkConstUtil{
	
	//类名
	private static final String CLASSNAME = "com.ralbetec.framework.constant.Const";
	
	//属性名:游戏名
	public static final String FILEDNAME_GAMENAME = "GAMENAME"; 
	//屏幕方向:横屏还是竖屏
	public static final String FILEDNAME_SCREEN_PROTRAIT = "SCREEN_PROTRAIT";
	//谷歌广告id
	public static final String FILEDNAME_ADVIEW_ID = "ADVIEW_ID";
	//启动冷启动还是热启动
	public static final String FILEDNAME_LUNCHGLAG = "LUNCHGLAG";
	//app版本号(包含小数点)
	public static final String FILEDNAME_VERSION_NAME = "VERSION_NAME";
	//app版本号(整形)
	public static final String FILEDNAME_VERSION_CODE = "VERSION_CODE";
	//芒果tv分销商id
	public static final String FILEDNAME_MANGO_ID = "MANGO_ID";
	//标记是否需要显示tv标识
	public static final String FILEDNAME_TV = "TV";
	//是否可以使用友盟
	public static final String FILEDNAME_ENABLE_UMENG = "ENABLE_UMENG";
	//友盟的key
	public static final String FILEDNAME_KEY_UMENG = "KEY_UMENG";
	//是否可以使用talkingdata
	public static final String FILEDNAME_ENABLE_TALKINGDATA = "ENABLE_TALKINGDATA";
	//talkingdata的key
	public static final String FILEDNAME_KEY_TALKINGDATA = "KEY_TALKINGDATA";
	//应用渠道
	public static final String FILEDNAME_TD_APP_ID = "TD_APP_ID";
	//游戏是否暂停
	public static final String FILEDNAME_GAME_IS_ON_PAUSE = "GAME_IS_ON_PAUSE";
	//插件数组
	public static final String FILEDNAME_PLUGIN_NAMES = "PLUGIN_NAMES";
	//语言 拼音
	public static final String FILEDNAME_LANGUAGE = "LANGUAGE";
	//国家 ： CN中国，US美国，TW台湾，CA加拿大，GB英国
	public static final String FILEDNAME_COUNTRY = "COUNTRY";
	//支持的语言
	public static final String FILEDNAME_PUB_LANGUAGES = "PUB_LANGUAGES";
	//第一次启动时语言跟随手机
	public static final String FILEDNAME_PUB_LANGUAGE_DEFAULT = "PUB_LANGUAGE_DEFAULT";
	//应用内指定语言
	public static final String FILEDNAME_PUB_LANGUAGE_ASSIGN = "PUB_LANGUAGE_ASSIGN";
	//需要分享的平台
	public static final String FILEDNAME_SHARE_PLATFORMS_SET = "SHARE_PLATFORMS_SET";
	
	/**
	 * Returns false when the lookup throws, when the value is not a Boolean, or when it is null,
	 * since unboxing null throws NullPointerException inside the try. FrameworkActivity reads the
	 * TV flag this way.
	 */
	public static boolean getStaticPropertyB_S(String propertyName){
		boolean ret = false;
		try {
			Object value = ReflectUtil.getStaticProperty(CLASSNAME, propertyName);
			ret = (Boolean)value;
		} catch (Exception e) {
			System.err.println("[Const] " + propertyName + " reflect fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * The cast needs a boxed Long. A field holding an Integer fails with ClassCastException and
	 * yields 0, as does a null value when it is unboxed.
	 */
	public static long getStaticPropertyL_S(String propertyName){
		long ret = 0;
		try {
			Object value = ReflectUtil.getStaticProperty(CLASSNAME, propertyName);
			ret = (Long)value;
		} catch (Exception e) {
			System.err.println("[Const] " + propertyName + " reflect fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * A null field value passes the cast and comes back as null, the same as a failed lookup, so
	 * callers cannot tell the two apart.
	 */
	public static String getStaticPropertyS_S(String propertyName){
		String ret = null;
		try {
			Object value = ReflectUtil.getStaticProperty(CLASSNAME, propertyName);
			ret = (String)value;
		} catch (Exception e) {
			System.err.println("[Const] " + propertyName + " reflect fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	public static String[] getStaticPropertySs_S(String propertyName){
		String[] ret = null;
		try {
			Object value = ReflectUtil.getStaticProperty(CLASSNAME, propertyName);
			ret = (String[])value;
		} catch (Exception e) {
			System.err.println("[Const] " + propertyName + " reflect fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Same pattern for two-dimensional String arrays; a value of any other array type, including
	 * String[], fails the cast and returns null.
	 */
	public static String[][] getStaticPropertySss_S(String propertyName){
		String[][] ret = null;
		try {
			Object value = ReflectUtil.getStaticProperty(CLASSNAME, propertyName);
			ret = (String[][])value;
		} catch (Exception e) {
			System.err.println("[Const] " + propertyName + " reflect fail!");
			e.printStackTrace();
		}
		return ret;
	}
	
	
}
