/*
 * Collects device and app facts for an ad request: app id and name, screen size, density,
 * resolution and orientation, OS, maker and model, IMEI, IP, MAC, network type, carrier, BSSID,
 * battery, time and user agent. It is a plain bean of getter and setter pairs. Two setters ignore
 * their argument: setAdMode always stores 3 and setNetworkSpeed always stores 0. Unlike the ad
 * models it does not implement Serializable.
 */
package com.jalnotra.model;

//应用信息
public final class AppInfo {
	private String appId = null;
	private int platformType = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private String imei = null;
	private String appName = null;
	private int batteryLevel = 0;
	/**
	 * The field starts at 0 and setNetworkSpeed only ever writes 0, so getNetworkSpeed returns 0
	 * in every case.
	 */
	private int networkSpeed = 0;
	private String osVersion = null;
	private String manufacturer = null;
	private String model = null;
	private String time = null;
	private String userAgent = null;
	/**
	 * Starts at -1 rather than 0, so an orientation that was never set can be told apart from a
	 * set value of 0.
	 */
	private int orientation = -1;
	/**
	 * Resolution is a free-form string kept apart from screenWidth and screenHeight; nothing here
	 * keeps them consistent.
	 */
	private String resolution = null;
	private int screenDensity = 0;
	private String ip = null;
	private String mac = null;
	private String netType = null;
	private String carrier = null;
	private String bssid = null; 
	/**
	 * Starts at 1, but any call to setAdMode turns it into 3 whatever value is passed.
	 */
	private int adMode = 1;
	/**
	 * Starts at 1 and, unlike adMode, setSdkLevel stores the value it is given.
	 */
	private int sdkLevel = 1;
	public String getUserAgent() {
		return this.userAgent;
	}
	public void setOsVersion(String s) {
		this.osVersion = s;
	}

	public String getModel() {
		return this.model;
	}

	public void setManufacturer(String s) {
		this.manufacturer = s;
	}

	public String getOsVersion() {
		return this.osVersion;
	}
	public void setImei(String s) {
		this.imei = s;
	}

	public String getManufacturer() {
		return this.manufacturer;
	}

	public String getImei() {
		return this.imei;
	}

	public void setAdMode(int mode) {
		// 忽略参数，固定为3
		this.adMode = 3;
	}

	public int getAdMode() {
		return this.adMode;
	}
	public void setScreenDensity(int d) {
		this.screenDensity = d;
	}

	public int getScreenDensity() {
		return this.screenDensity;
	}
	public String getAppId() {
		return this.appId;
	}

	public String getAppName() {
		return this.appName;
	}

	public String getTime() {
		return this.time;
	}

	public int getOrientation() {
		return this.orientation;
	}

	public void setOrientation(int i) {
		this.orientation = i;
	}
	public int getBatteryLevel() {
		return this.batteryLevel;
	}

	public void setBatteryLevel(int i) {
		this.batteryLevel = i;
	}

	public int getNetworkSpeed() {
		return this.networkSpeed;
	}

	public void setNetworkSpeed(int i) {
		// 忽略参数，固定为0
		this.networkSpeed = 0;
	}
	
	public int getScreenWidth() {
		return this.screenWidth;
	}

	public void setScreenWidth(int i) {
		this.screenWidth = i;
	}

	public int getScreenHeight() {
		return this.screenHeight;
	}

	public void setScreenHeight(int i) {
		this.screenHeight = i;
	}
	
	public int getPlatformType() {
		return this.platformType;
	}

	public void setPlatformType(int i) {
		this.platformType = i;
	}

	public int getSdkLevel() {
		return this.sdkLevel;
	}

	public void setSdkLevel(int sdkLevel) {
		this.sdkLevel = sdkLevel;
	}

	public void setIp(String s) {
		this.ip = s;
	}

	public void setMac(String s) {
		this.mac = s;
	}

	public String getIp() {
		return this.ip;
	}

	public void setNetType(String s) {
		this.netType = s;
	}

	public String getMac() {
		return this.mac;
	}

	public void setCarrier(String s) {
		this.carrier = s;
	}

	public String getNetType() {
		return this.netType;
	}

	public void setBssid(String s) {
		this.bssid = s;
	}

	public String getCarrier() {
		return this.carrier;
	}

	public void setResolution(String s) {
		this.resolution = s;
	}

	public String getBssid() {
		return this.bssid;
	}

	public void setUserAgent(String s) {
		this.userAgent = s;
	}

	public String getResolution() {
		return this.resolution;
	}

	public void setModel(String s) {
		this.model = s;
	}
	/**
	 * new String(s) stores a distinct copy; a null argument throws NullPointerException here,
	 * while the other setters accept null.
	 */
	public void setAppId(String s) {
		this.appId = new String(s);
	}
	public void setAppName(String s) {
		this.appName = s;
	}

	public void setTime(String s) {
		this.time = s;
	}

	
}
