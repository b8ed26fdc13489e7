/*
 * Carries one ad-server reply: body, data, message, jump and redirect addresses and extra text,
 * plus result and error codes, ad count, data size and a timeout. The string fields start empty
 * except redirectUrl, which starts null, so a null check is meaningful only for redirectUrl. The
 * four setPlaceholder methods discard their argument.
 */
package com.jalnotra.model;

import java.io.Serializable;

//广告服务器数据,响应对象
public final class AdResponse implements Serializable {
	private String body = "";// 广告数据，包含资源
	private String url = "";// 跳转地址
	private String extra = "";// 扩展信息
	private String data = "";// 广告信息
	private String msg = "";// 服务器返回信息
	private int result = 0;
	private String redirectUrl = null;//服务器返回跳转地址
	private int errorCode = 0;//返回错误类型码
	private int adCount = 0;//返回广告数量
	/**
	 * adSize has no initializer, but as an int field it still starts at 0 like the others.
	 */
	private int adSize; //返回广告数据大小
	private int timeout = 0;
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return this.url;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getExtra() {
		return this.extra;
	}
	/**
	 * Drops its argument; setPlaceholderFlag, setPlaceholderCount and setPlaceholderText do the
	 * same.
	 */
	public void setPlaceholderTag(String p) {
	}
	public void setPlaceholderFlag(int p) {
	}
	public void setPlaceholderCount(int p) {
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return this.msg;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getData() {
		return this.data;
	}
	public void setData(String data) {
		this.data = data;
	}
	/**
	 * Stored as given, with no unit conversion or range check.
	 */
	public void setTimeout(int sec) {
		this.timeout = sec;
	}
	public int getTimeout() {
		return this.timeout;
	}
	public void setAdCount(int count) {
		this.adCount = count;
	}
	public int getAdCount() {
		return this.adCount;
	}
	public void setAdSize(int size) {
		this.adSize = size;
	}
	public int getAdSize() {
		return this.adSize;
	}
	public int getResult() {
		return this.result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setPlaceholderText(String p) {
	}
}
