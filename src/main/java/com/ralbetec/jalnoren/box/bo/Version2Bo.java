/*
 * Offers an app update when the server lists a newer version, then downloads and opens the APK.
 * checkVersion runs on an engine thread and, only on Wi-Fi, compares the server version number
 * with the installed versionName. A newer server version calls showUpdateTips, which shows a
 * dialog on the UI thread. Accepting sets isUpdating and schedules download and
 * listenDownloadProcess on the layer; the download thread writes localFile and fileSize, while the
 * polling thread watches the file grow and opens it at full size. Declining sets the static
 * cancelUpdate.
 */
package com.ralbetec.jalnoren.box.bo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.http.client.ClientProtocolException;

/**
 * 检查版本更新
 */
public class Version2Bo extends BoxBo {
	/**
	 * Static, so one refusal makes checkVersion return at once for every instance until the
	 * process ends.
	 */
	public static boolean cancelUpdate = false;

	/**
	 * Set in checkVersion and cast to Activity for the dialog and the install step, so
	 * showUpdateTips needs checkVersion to have run first.
	 */
	public Context context;

	/** 文件大小 */
	int fileSize;

	/** 是否下载中 */
	volatile boolean isUpdating;

	/** 本地文件 */
	File localFile;

	/**
	 * Used to schedule the download and polling callbacks.
	 */
	Layer layer;

	public Version2Bo(Layer layer) {
		this.layer = layer;
	}

	/**
	 * 检查版本
	 */
	public void checkVersion() {
		if (cancelUpdate) {
			return;
		}
		context = Director.getInstance().getContext();
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				if (NetUtil.isWiFiActive(context)) {
					try {
						String packageName = context.getPackageName();
						String data = NetUtil.sendGetRequest(BoxConst.HOST
								+ "getVersion.php?" + "app_key=" + packageName
								+ "&lang=" + DataBaseBo.getLanguage());
						float serverVersion = 0;
						// An empty or non-numeric answer leaves 0, which is never greater than a
						// non-negative local version, so no prompt appears.
						if (StringUtils.isNotEmpty(data)
								&& (NumberUtils.isDigits(data) || NumberUtils
										.isNumber(data))) {
							serverVersion = Float.parseFloat(data);
						}
						PackageInfo packInfo = context.getPackageManager()
								.getPackageInfo(context.getPackageName(), 0);
						float localVersion = Float
								.parseFloat(packInfo.versionName);
						// Example: installed 1.2 and server 1.3 prompt; 1.3 against 1.3 does not.
						if (localVersion < serverVersion) {
							// 提示用户更新版本
							showUpdateTips(0);
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					} catch (UnknownHostException e) {
						e.printStackTrace();
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void showUpdateTips(float t) {
		((Activity) this.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String appInfo = getUpdateInfo();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(appInfo);
				builder.setPositiveButton(R.string.update,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(context,
										context.getString(R.string.isdownload),
										Toast.LENGTH_SHORT).show();
								// Set before both callbacks are scheduled, because the polling
								// loop exits at once while this is false.
								isUpdating = true;
								// 开始更新
								layer.scheduleOnce(new TargetSelector(
										Version2Bo.this, "download(float)",
										new Object[] { Float.valueOf(0.0f) }));
								// 轮询下载进度
								layer.scheduleOnce(new TargetSelector(
										Version2Bo.this,
										"listenDownloadProcess(float)",
										new Object[] { Float.valueOf(0.0f) }));
							}
						});
				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								cancelUpdate = true;
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * 开始下载
	 */
	public void download(float t) {
		new Thread(new Runnable() {
			public void run() {
				// The download URL and file name come from IoBo.PACKAGE_NAME, while the version
				// request uses context.getPackageName.
				String urlstr = BoxConst.HOST_APK + IoBo.PACKAGE_NAME + ".apk";
				SDCardUtil.createDir2SDCard(BoxConst.SDCARD_APK_PATH);
				localFile = new File(BoxConst.SDCARD_APK_PATH + IoBo.PACKAGE_NAME + ".apk");
				// Any older APK is removed first, so the polled file length starts from the new
				// download.
				SDCardUtil.deleteFile4SDCard(BoxConst.SDCARD_APK_PATH, IoBo.PACKAGE_NAME
						+ ".apk");
				try {
					URL url = new URL(urlstr);
					URLConnection conn = url.openConnection();
					HttpURLConnection urlConnection = (HttpURLConnection) conn;
					urlConnection.connect();
					// This connection only reads the length, which is -1 when the server sends
					// none; copyURLToFile makes its own request for the body.
					fileSize = urlConnection.getContentLength();
					FileUtils.copyURLToFile(url, localFile);
					// Without a content length (-1) the whole file is its size once copied.
					if (fileSize < 0) {
						fileSize = (int) localFile.length();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// A failed download ends the polling in listenDownloadProcess.
					isUpdating = false;
				}
			}
		}).start();
	}

	/**
	 * 监听下载进度，下载完成后打开安装文件
	 */
	public void listenDownloadProcess(float t) {
		new Thread(new Runnable() {
			public void run() {
				int count = 0;
				while (isUpdating) {
					long rate = 0;
					// fileSize stays 0 until the download thread reads it, and the guard keeps the
					// division from using it.
					if (localFile != null && fileSize != 0) {
						long localFileSize = localFile.length();
						// Example: 2,500,000 of 5,000,000 bytes gives 50. With fileSize -1 the
						// rate stays negative until the copy ends and fileSize becomes the real
						// length, which gives 100.
						rate = (localFileSize * 100) / fileSize;
					}
					if (rate >= 100) {
						isUpdating = false;
						SDCardUtil.openFile(localFile, (Activity) context);
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					count++;
				}
			}
		}).start();
	}

	public String getUpdateInfo() {
		// Picks the prompt by BoxConst.language; any value other than zh or ja gets English.
		if (BoxConst.language.equals("zh")) {
			return "有新版本可更新，是否要更新？";
		} else if (BoxConst.language.equals("ja")) {
			return "最新バージョンを更新しますか？";
		} else {
			return "A new version can be updated, if you want to update?";
		}
	}
}
