/*
 * Holds constants shared by the box screens: check intervals in milliseconds, screen category ids,
 * and server and SD-card locations. Interface fields are static final and are evaluated once, when
 * the interface is first initialized. The language-dependent strings therefore keep the
 * DataBaseBo.getLanguage() value from that moment.
 */
package com.ralbetec.jalnoren.box;

import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;

import java.util.Locale;

public interface BoxConst
{
	/**
	 * 24*60*60*1000 = 86,400,000 ms, one day; the l suffix makes the literal a long.
	 */
	long CHECK_UPDATE_INTEVAL=24*60*60*1000l;    //检测更新间隔，默认一天
	long CHECK_START_ANIMATE_INTEVAL=24*60*60*1000l;    //检测开机动画间隔，默认1天
	long CHECK_AD_UPDATE_INTEVAL=8*60*60*1000l;    //检测广告更新间隔，默认8小时
	long CHECK_SINGLE_UPDATE_INTEVAL=3*24*60*60*1000l;    //检测单个app更新间隔，默认3天
	long CHECK_SDCARD_RECORD_DATA_INTEVAL=-813934592l;    //检测sd卡时间戳间隔
	long CHECK_UPLOAD_APP_DATA_INTEVAL=3*24*60*60*1000l;    //玩APP数据上传间隔，默认3天检测一次
	
	/**
	 * Each second-box id is the first-box id plus 5, for example KNOW 2 to KNOW2 7 and NEXT 6 to
	 * NEXT2 11. BoxLayer3 uses the first set and BoxLayer32 the second.
	 */
	int KNOW=2;    //认知
	int KNOW2=7;    //认知2
	int GAME=3;    //游戏
	int GAME2=8;    //游戏2
	int MUSIC=4;    //音乐
	int MUSIC2=9;    //音乐2
	int OTHER=5;    //其他
	int OTHER2=10;    //其他2
	int NEXT=6;    //下一站
	int NEXT2=11;    //下一站2
	
	/**
	 * Read once at initialization; a locale change afterwards is not reflected.
	 */
	String language=Locale.getDefault().getLanguage();
	String country=Locale.getDefault().getCountry();
	
	//服务器数据地址
	String HOST_PRE="http://box-"+DataBaseBo.getLanguage()+".content.example/";
	/**
	 * The API, image, ad and apk addresses all extend HOST_PRE, so changing the host prefix moves
	 * all of them.
	 */
	String HOST=HOST_PRE+"api/";
	String HOST_IMG=HOST_PRE+"img/"+DataBaseBo.getLanguage()+"/";
	String HOST_AD=HOST_PRE+"img/ad/";
	String HOST_APK=HOST_PRE+"app/";
	String HOST_DATA_UPLOAD="http://box-"+DataBaseBo.getLanguage()+".data.content.example/api.php?s=Data";
	
	//sdcard路径
	String SDCARD_IMG_PATH=SDCardUtil.getSDPATH()+"/com.ralbetec.jalnoren/"+DataBaseBo.getLanguage()+"/";
	/**
	 * Each path ends in "/", so a file name can be appended directly.
	 */
	String SDCARD_ROOT_PATH=SDCardUtil.getSDPATH()+"/com.ralbetec.jalnoren/";
	String SDCARD_APK_PATH=SDCardUtil.getSDPATH()+"/com.ralbetec.jalnoren/apk/";
}
