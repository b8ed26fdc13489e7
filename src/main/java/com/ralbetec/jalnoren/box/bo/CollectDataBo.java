/*
 * Records app usage sessions as lines in a local file and uploads them in batches. startCollection
 * saves the session start time in shared preferences, and endCollection appends one '#'-separated
 * line holding start and end times, locale, public IP, Wi-Fi MAC, package name and a status flag
 * of "1". uploadDataAndStartCollection starts a new session, prunes the file, and at most once per
 * interval posts every status-"1" line as a JSON array from a background thread. When the server
 * answers "1", those lines are marked "2". The shared state is the record file under
 * BoxConst.SDCARD_ROOT_PATH, plus preference keys for the start time, the last upload time and the
 * last prune time.
 */
package com.ralbetec.jalnoren.box.bo;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.util.DateUtil;
import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.wiyun.engine.nodes.Director;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class CollectDataBo extends SYBo{
	
	/**
	 * Used both as the record file name and as the preference key that holds the session start
	 * time.
	 */
	String dataFileName = "record.data";
	/**
	 * 设置开始时间
	 */
	public void startCollection(){
		// The yyyyMMddHHmmss text is parsed into a long so that it can be stored as a number.
		// Fourteen digits fit well inside a long.
		SharedPreUtil.setValue(dataFileName,Long.parseLong(DateUtil.getFormatDate("yyyyMMddHHmmss")));
	}
	/**
	 * 记录数据
	 */
	public void endCollection(){
		// The file is created first so that the append below has a target even on the first
		// session.
		if(!SDCardUtil.checkFileExist(BoxConst.SDCARD_ROOT_PATH, dataFileName)){
			SDCardUtil.createFile2SDCard(BoxConst.SDCARD_ROOT_PATH, dataFileName);
		}
		long stime = SharedPreUtil.getValueLong(dataFileName, 0L);
		// A start time of 0 means startCollection has never run, so no line is written. The start
		// time is not cleared afterwards, so a second call appends another line with the same
		// start.
		if(stime != 0L){
			long etime = Long.parseLong(DateUtil.getFormatDate("yyyyMMddHHmmss"));
			String country = Locale.getDefault().getCountry();
			String language = Locale.getDefault().getLanguage();
			// This makes a blocking HTTP request. It yields null when the lookup fails, and append
			// then writes that as the text "null".
			String ipAddress = GetNetIp();
			String macAddress = getLocalMacAddressFromWifiInfo();
			String appID = IoBo.PACKAGE_NAME;
			// "1" marks a line as not yet uploaded. updateDataStatus turns it into "2", and
			// composeData only sends lines that end in "1".
			String uploadStatus = "1";
			// Field order matters: composeData reads fields by position 0 to 6 and the status flag
			// as the last field.
			String data = new StringBuilder().append(stime)
											.append("#").append(etime)
											.append("#").append(country)
											.append("#").append(language)
											.append("#").append(ipAddress)
											.append("#").append(macAddress)
											.append("#").append(appID)
											.append("#").append(uploadStatus)
											.toString();
			SDCardUtil.appendContent2SDCard(data, BoxConst.SDCARD_ROOT_PATH, dataFileName);
		}		
	}
	
	/**
	 * 上传数据和启动统计
	 */
	public void uploadDataAndStartCollection(){
		// The new start time is saved before the upload check, so the upload throttle never delays
		// the start of a session.
		startCollection();
		uploadData();
	}
	
	/**
	 * 上传数据
	 */
	private void uploadData(){
	    // 删除文件
		deleteData();
		Activity act = (Activity) Director.getInstance().getContext();
		 // 上次上传数据操作的执行时间
		long lastUploadTime = SharedPreUtil.getValueLong(act, "last_upload_app_data_Time");
		// Uploads at most once every three days (CHECK_UPLOAD_APP_DATA_INTEVAL).
		// The timestamp is saved before the thread runs, so a failed upload also waits three days.
		if(lastUploadTime == 0 || lastUploadTime+BoxConst.CHECK_UPLOAD_APP_DATA_INTEVAL < System.currentTimeMillis()){
			SharedPreUtil.setValue(act, "last_upload_app_data_Time", System.currentTimeMillis());
			new Thread(){
				@Override
				public void run() {
					try {
    					// This runs off the UI thread. Building the payload reads the file, and
    					// the POST then blocks on the network.
    					String data = composeData();
    					// When no line has status "1", composeData still returns "[]", which is
    					// not empty, so the request is sent anyway.
    					if(StringUtils.isNotEmpty(data)){
        					List<NameValuePair> params= new ArrayList<NameValuePair>();
        					params.add(new BasicNameValuePair("s", data));
        					String result = NetUtil.sendPostRequest(BoxConst.HOST_DATA_UPLOAD, params);
        					// The lines are marked as uploaded only on the exact reply "1". On any
        					// other reply they stay "1" and are sent again on the next allowed
        					// upload.
        					if("1".equals(result)){
        						updateDataStatus();
        					}
    					}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	/**
	 * 生成上传数据
	 * @return
	 */
	private String composeData(){
		// Each '#'-separated line becomes one JSON object. For example, s#e#US#en#ip#mac#pkg#1
		// gives
		// {"starttime":"s","endtime":"e","country":"US","lang":"en","ip":"ip","macaddress":"mac","appkey":"pkg"}.
		List<String> list = SDCardUtil.readLineContent4SDCard(BoxConst.SDCARD_ROOT_PATH, dataFileName);
		if(list!=null && list.size()>0){
			String newData = "[";
			String[] datas;
			for(String s:list){
				 datas = s.split("#");
				 if("1".equals(datas[datas.length-1])){
					 newData += "{\"starttime\":\"" + datas[0] + "\",\"endtime\":\"" + datas[1]
						      + "\",\"country\":\"" + datas[2] + "\",\"lang\":\"" + datas[3]
						      + "\",\"ip\":\"" + datas[4] + "\",\"macaddress\":\"" + datas[5]
						      + "\",\"appkey\":\"" + datas[6] + "\"},";
				 }
			}
			// Every object is written with a trailing comma, so the last one is cut here. Two
			// objects give "[{...},{...}]".
			if(newData.endsWith(",")){
				newData = newData.substring(0, newData.length()-1);
			}
			newData += "]";
			return newData;
		}
		// An empty string is returned only when the file has no lines or cannot be read.
		return "";
	}
	
	/**
	 * 更新已上传文件的状态
	 */
	private void updateDataStatus(){
		String data = SDCardUtil.readContent4SDCard(BoxConst.SDCARD_ROOT_PATH, dataFileName);
		if(StringUtils.isNotEmpty(data)){
			// Each "#1" that ends a line becomes "#2", which excludes that record from later
			// payloads.
			data = data.replaceAll("#1\n", "#2\n");
		}
		SDCardUtil.writeContent2SDCard(data, BoxConst.SDCARD_ROOT_PATH, dataFileName);
	}
	
	/**
	 * 根据文件大小反复删除过期文件
	 */
	private void deleteData(){
		Activity act = (Activity) Director.getInstance().getContext();
		 // 上次删除数据操作的执行时间
		long lastDeleteTime = SharedPreUtil.getValueLong(act, "last_delete_sdcard_record_data_Time");
		//90天重复检查
		if(lastDeleteTime == 0 || lastDeleteTime+90L*24*3600*1000 < System.currentTimeMillis()){
			// The time is saved before the size check, so even when the file is small, the next
			// check waits another 90 days.
			SharedPreUtil.setValue(act, "last_delete_sdcard_record_data_Time", System.currentTimeMillis());
			File file = new File(BoxConst.SDCARD_ROOT_PATH+dataFileName);
			//文件大于1.5M就清理旧数据
			if(file.exists() && file != null && file.length()>1.5*1024*1024){
				List<String> list = SDCardUtil.readLineContent4SDCard(BoxConst.SDCARD_ROOT_PATH, dataFileName);
				String newData = "";
				if(list!=null && list.size()>0){
					Date  stime;
					for(String data:list){
						if(StringUtils.isNotEmpty(data)){
							// The start time is the text before the first '#', in the same
							// yyyyMMddHHmmss format that startCollection writes.
							stime = DateUtil.getDate("yyyyMMddHHmmss", StringUtils.substringBefore(data, "#"));
							if(DateUtil.dateDiff(2, stime, new Date())<=1){
								newData +=data+"\n";
							}
						}
					}
				}
				// The file is rewritten with only the kept lines, each ending in "\n". When no
				// line is kept, the file becomes empty.
				SDCardUtil.writeContent2SDCard(newData, BoxConst.SDCARD_ROOT_PATH, dataFileName);
			}
		}
	}
	
	  /**
     * 读取本机MAC地址
     * 前提：AndroidManifest.xml中添加权限<uses-permission android:name="android.permission.ACCESS_WIFI_STATE"/>
     * @return
     */
	private static String getLocalMacAddressFromWifiInfo(){
		WifiManager wifi = (WifiManager) Director.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// A null MAC becomes "" so that the record has an empty field rather than "null".
		return info.getMacAddress()==null ? "":info.getMacAddress();
	}
	
	/**
	 * 获取IP地址
	 * @return
	 */
	private static String GetNetIp(){
		try {
			URL infoUrl = new URL("http://iframe.ip138.com/ic.asp");
			URLConnection connection = infoUrl.openConnection();
			HttpURLConnection httpConnection = (HttpURLConnection)connection;
			// Blocking network call, so this must not run on the UI thread. Any non-200 response,
			// a page without a bracketed address or an IOException returns null, which is then
			// written into the record as "null".
			if(httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
				InputStream inStream = httpConnection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
				StringBuilder strber = new StringBuilder();
				String line = null;
				try {
					while ((line = reader.readLine()) != null){
						strber.append(line+"\n");
					}
				} finally {
					inStream.close();
				}
				//从反馈的结果中提取出IP地址
				int start = strber.indexOf("[");
				int end = strber.indexOf("]", start+1);
				if(start < 0 || end < 0){
					return null;
				}
				line = strber.substring(start + 1, end);
				return line; 
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
