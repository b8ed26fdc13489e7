/*
 * Plain data holder for one ad as handed to callers: BBADInfixBo copies fields from an
 * ADDetailBean into it and serializes it with Gson, so each field name here becomes a JSON key.
 */
package com.jalnoren.plugin.babybusad.bean;

import java.util.List;

/**
 * No annotations are used, so Gson writes each field under its Java name, and renaming a field,
 * including the underscore ones, changes the JSON that readers get.
 */
public class ADMediaBean {

    /**
     * 广告类型 thirdad 是第三方广告
     */
    private String adType;

    private String mediaage;

    private String vertiserId;

    private String appKey;

    private String appName;

    /**
     * 链接地址
     */
    private String appLink;

    /**
     * 图片地址
     */
    private String appImagePath;

    private String openType;

    /**
     * 广告ID
     */
    private String adID;

    private String mediatype;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 曝光url
     */
    private String exposure_url;
    /**
     * app大小
     */
    private String appSize;

    /**
     * getJsonData in BBADInfixBo fills neither click_url, exposure_url nor the two lists; Gson
     * leaves null fields out by default, so they are absent from that JSON.
     */
    private String click_url;
    
    private List<String> pm;
    
    private List<String> cm;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getMediaage() {
        return mediaage;
    }

    public void setMediaage(String mediaage) {
        this.mediaage = mediaage;
    }

    public String getVertiserId() {
        return vertiserId;
    }

    public void setVertiserId(String vertiserId) {
        this.vertiserId = vertiserId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppImagePath() {
        return appImagePath;
    }

    public void setAppImagePath(String appImagePath) {
        this.appImagePath = appImagePath;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getExposure_url() {
        return exposure_url;
    }

    public void setExposure_url(String exposure_url) {
        this.exposure_url = exposure_url;
    }

    /**
     * Size and update time are kept as the strings received; nothing here parses or checks them.
     */
    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

	public List<String> getPm() {
		return pm;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getPm; setCm
	 * works the same way.
	 */
	public void setPm(List<String> pm) {
		this.pm = pm;
	}

	public List<String> getCm() {
		return cm;
	}

	public void setCm(List<String> cm) {
		this.cm = cm;
	}
}
