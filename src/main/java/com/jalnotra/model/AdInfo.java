/*
 * Holds one ad's properties as a serializable bean: title, text, image, video, icon, link,
 * download and tracking addresses, size, type, serving window and extra strings. Fields start null
 * or 0 and are read and written only through the accessors. remark, tag, brand and version have no
 * accessor here, so they stay null. getExpireTime, getSign, getMaterial and getSecret return null
 * with no backing field. The three setPlaceholder methods discard their argument, so nothing
 * passed to them can be read back.
 */
package com.jalnotra.model;

import java.io.Serializable;

//广告信息,广告基本属性对象
public final class AdInfo implements Serializable {
	private String title = null; //广告标题
	private String adText = null; //广告内容
	private String imageUrl = null; //图片地址
	private String link = null; //广告点击后跳转地址
	private String category = null;//广告分类
	/**
	 * The start and end of the serving window are plain strings; nothing here parses or compares
	 * them, so their format is whatever the caller sets.
	 */
	private String startTime = null; //广告投放时间段开始时间
	private String endTime = null; //广告投放时间段结束时间
	/**
	 * Stays 0 until setAdType is called; this class gives no meaning to particular values.
	 */
	private int adType = 0; // 广告类型 
	private String videoUrl = null; // 视频播放地址
	private String remark = null; // 备注
	private String tag = null; // tag
	private String brand = null; // 品牌
	private String version = null; // 版本
	private String extra = null; // 扩展参数
	private String packageName = null;	//包名
	/**
	 * Width and height are plain ints with no unit conversion or range check, and 0 means they
	 * were never set.
	 */
	private int width = 0; 	//广告宽
	private String buttonText = null; 	//按钮文字
	private int height = 0;	//广告高
	private String trackUrl = null; 	//跟踪地址
	private String downloadUrl = null; 	//下载链接
    private String iconUrl = null;  // icon 地址
    private String content = null;  // 内容
    private String targetUrl = null; // 目标地址
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTargetUrl() {
		return targetUrl;
	}
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
	/**
	 * There is no expire-time field, so this returns null and callers must handle null.
	 */
	public String getExpireTime() {
		return null;
	}
	public void setCategory(String s) {
		category = s;
	}
	
	public void setStartTime(String s) {
		startTime = s;
	}
	
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
	public String getButtonText() {
		return buttonText;
	}
	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	
	public String getTrackUrl() {
		return trackUrl;
	}
	public void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}

	public int getAdType(){
		return this.adType;
	}
	public void setAdType(int adType){
		this.adType = adType;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getIconUrl(){
		return iconUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setIconUrl(String iconUrl){
		this.iconUrl=iconUrl;
	}
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String s) {
		this.title = s;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setImageUrl(String s) {
		this.imageUrl = s;
	}

	public String getLink() {
		return this.link;
	}

	public void setLink(String s) {
		this.link = s;
	}

	public String getCategory() {
		return this.category;
	}

	public String getStartTime() {
		return this.startTime;
	}

	public String getEndTime() {
		return this.endTime;
	}

	public void setEndTime(String s) {
		this.endTime = s;
	}

	public void setVideoUrl(String vUrl) {
		this.videoUrl = vUrl;
	}

	public String getVideoUrl() {
		return this.videoUrl;
	}

	public void setExtra(String s) {
		this.extra = s;
	}

	public String getExtra() {
		return this.extra;
	}

	public void setAdText(String s) {
		this.adText = s;
	}
	public String getAdText() {
		return this.adText;
	}
	/**
	 * Accepts and drops the value; nothing is stored, so no getter can return it.
	 */
	public void setPlaceholderDesc(String p) {
	}

	public void setPlaceholderNote(String p) {
	}

	public void setPlaceholderCount(int p) {
	}
	/**
	 * Like getMaterial and getSecret below, this returns null and reads no field.
	 */
	public String getSign() {
		return null;
	}

	public String getMaterial() {
		return null;
	}

	public String getSecret() {
		return null;
	}

}
