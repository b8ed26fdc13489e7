/*
 * Plain holder for one app's details, with every field null until it is set. The box sprites read
 * it: the download buttons take appUrl and appKey from it for AppMarketBo.download.
 */
package com.ralbetec.jalnoren.box.sprite;

/**
 * 应用信息：apps_info表中的一行
 */
public class AppVo {
	private String appShortName;
	private String appLogo;
	private String appDarkLogo;
	/**
	 * Used as the Android package name when appUrl is not an http address, both to check the
	 * install and to open the market page.
	 */
	private String appKey;
	private String appInfo;
	private String appName;
	private String appVersion;
	/**
	 * Size, price and version stay as text, so nothing here parses them as numbers.
	 */
	private String appSize;
	private String appPrice;
	/**
	 * AppMarketBo.download takes this as the link only when it is non-null and starts with "http";
	 * otherwise it falls back to appKey.
	 */
	private String appUrl;
	private String appType2;

	public String getAppShortName() {
		return appShortName;
	}

	public void setAppShortName(String appShortName) {
		this.appShortName = appShortName;
	}

	public String getAppLogo() {
		return appLogo;
	}

	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}

	public void setAppDarkLogo(String appDarkLogo) {
		this.appDarkLogo = appDarkLogo;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public String getAppPrice() {
		return appPrice;
	}

	public void setAppPrice(String appPrice) {
		this.appPrice = appPrice;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppType2() {
		return appType2;
	}

	public void setAppType2(String appType2) {
		this.appType2 = appType2;
	}
}
