/*
 * Checks for a newer release of the app and, if the user agrees, downloads and opens it.
 * checkVersion asks the server for a version number on a background thread and adds a pulsing tip
 * button to the layer when the installed version is lower. Tapping the tip calls showUpdateTips,
 * whose dialog either sets the static cancelUpdate or starts download and listenDownloadProcess
 * together. Those two run on their own threads and share fileSize, localFile and isUpdating: one
 * fills the file while the other polls its length every second until it reaches 100% or the
 * download fails.
 */
package com.ralbetec.jalnoren.box.bo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.base.util.Texture2DUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.http.client.ClientProtocolException;

/**
 * 版本检测
 *
 */
public class VersionBo extends BoxBo {
	/**
	 * Layer that receives the tip button and the progress label, both placed at x, y.
	 */
	Layer layer;
	
	float x;
	float y;

	/**
	 * Expected byte count, written by the download thread and read by the polling thread; 0 or
	 * less until known.
	 */
	int fileSize;
	
	File localFile;
	
	/**
	 * Volatile because it is set on the UI thread and the download thread and read in the polling
	 * loop.
	 */
	volatile boolean isUpdating;//正在更新

	Button newTips;
	
	/**
	 * Static, so once the user declines, later checkVersion calls do nothing for the rest of the
	 * process.
	 */
	public static boolean cancelUpdate = false;//取消更新
	
	public VersionBo(Layer layer, float x, float y) {
		this.layer = layer;
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Set in checkVersion; showUpdateTips and the polling loop cast it to Activity, so
	 * checkVersion must run first.
	 */
	public Context context;
	
	/**
	 * 
	 *	@功能		版本检测
	 */
	public void checkVersion() {
		if (!cancelUpdate) {
			context = Director.getInstance().getContext();
			Director.getInstance().runThread(new Runnable() {

				public void run() {
					if (NetUtil.isWiFiActive(context)) {//仅在WiFi下检测
						try {
							String packageName = context.getPackageName();
							String result = NetUtil.sendGetRequest(BoxConst.HOST + "getVersion.php?app_key="+packageName+"&lang="+DataBaseBo.getLanguage());
							float newVersion = 0;
							// A blank or non-numeric reply leaves newVersion at 0, so no tip is
							// shown.
							if(StringUtils.isNotEmpty(result) && (NumberUtils.isDigits(result) || NumberUtils.isNumber(result))){
								newVersion = Float.parseFloat(result);
							}
							
							// Versions compare as floats: "1.2" installed against "1.3" from the
							// server shows the tip, while "1.10" parses to 1.1 and counts as lower
							// than "1.9".
							float localVersion = Float.parseFloat(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
							if (localVersion < newVersion) {
								// The tip is made on the engine's thread, not on this one.
								Director.getInstance().runOnGLThread(new Runnable() {
									public void run() {
										TargetSelector ts = new TargetSelector(VersionBo.this, "showUpdateTips(float)", new Object[]{0f});
										Sprite tips = (Sprite) Sprite.make(Texture2DUtil.makePNG_Temp("box/update_tips.png")).autoRelease();
										tips.setScale(0.7f, 0.7f);
										// The same sprite serves every button state, so the tip
										// looks the same when pressed.
										newTips = Button.make(tips, tips, tips, tips, ts);
										newTips.setPosition(x,y);
										layer.addChild(newTips);
										// A one-second ScaleBy followed by its reverse, repeated
										// forever, makes the tip pulse in place.
										IntervalAction scale1 = (IntervalAction) ScaleBy.make(1, 1, 1.2f).autoRelease().autoRelease();
										IntervalAction scale2 = (IntervalAction) scale1.reverse().autoRelease();
										IntervalAction seq = (IntervalAction) Sequence.make(scale1, scale2).autoRelease();
										newTips.runAction((Action) RepeatForever.make(seq).autoRelease());
									}
								});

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
	}

	public void showUpdateTips(float t) {
		// The tip is removed before the dialog, so it cannot be tapped a second time.
		if (newTips != null) {
			layer.removeChild(newTips, true);
		}
		((Activity)context).runOnUiThread(new Runnable() {
			
			public void run() {
				String appInfo = getUpdateInfo();
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
		        builder.setMessage(appInfo);
		        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						
						Toast.makeText(context, context.getString(R.string.isdownload), Toast.LENGTH_SHORT).show();
						
						// Must be true before listenDownloadProcess runs, or its polling loop ends
						// at once.
						isUpdating = true;
						layer.scheduleOnce(new TargetSelector(VersionBo.this, "download(float)", new Object[]{0f}));
						layer.scheduleOnce(new TargetSelector(VersionBo.this, "listenDownloadProcess(float)", new Object[]{0f}));
					}
				});
		        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						cancelUpdate = true;
					}
				});
				builder.show();
			}
		});
	}
	
	public void download(float t) {
		new Thread(new Runnable() {
			
			public void run() {
				// Any earlier copy is deleted first, so the poller measures only the new file.
				String urlstr = BoxConst.HOST_APK + IoBo.PACKAGE_NAME + ".apk"; 
				SDCardUtil.createDir2SDCard(BoxConst.SDCARD_APK_PATH);
				localFile = new File(BoxConst.SDCARD_APK_PATH + IoBo.PACKAGE_NAME + ".apk");
				SDCardUtil.deleteFile4SDCard(BoxConst.SDCARD_APK_PATH, IoBo.PACKAGE_NAME + ".apk");
		         try {   
		             /** 获取URL对象 */   
		             URL url = new URL(urlstr);  
		             
		             // This connection is only used to read the content length; the copy below
		             // opens its own.
		             HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		             conn.connect();
		             
		             //获取文件大小
		             fileSize = conn.getContentLength();
		             
		             /** 将URL所指向的对象拷贝到文件中*/   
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

	
	public void listenDownloadProcess(float t) {
		// Called on the engine's thread (scheduled by the layer), so the label is made here; the
		// polling thread hands each change of it back to that thread.
		final Label label = Label.make("updating...", 18);
		label.setPosition(x, y);
		label.setColor(WYColor3B.make(255, 255, 0));
		layer.addChild(label);
		new Thread(new Runnable() {
			
			public void run() {
				int i = 0;
				while (isUpdating) {
					long percent = 0;
					if (localFile != null && fileSize != 0) {
						// Example: fileSize 2,000,000 and 500,000 bytes on disk give 25. While
						// fileSize is -1 the result is negative, so the loop waits until the copy
						// ends and the size is set.
						percent = localFile.length() * 100 / fileSize;
					}
					
					final long p = percent;
					final int n = i;
					Director.getInstance().runOnGLThread(new Runnable() {
						public void run() {
							// The counter n cycles the label through zero to three trailing dots,
							// one step per second.
							if (n % 4 == 0) {
								label.setText("updating " + p + "%");
							} else if (n % 4 == 1) {
								label.setText("updating " + p + "%" + " .");
							} else if (n % 4 == 2) {
								label.setText("updating " + p + "%" + " ..");
							} else if (n % 4 == 3) {
								label.setText("updating " + p + "%" +  " ...");
							}
						}
					});
					
					// At 100% the loop stops and the downloaded file is handed to
					// SDCardUtil.openFile.
					if (percent >= 100) {
						isUpdating = false;
						SDCardUtil.openFile(localFile, (Activity)context);
						break;
					}
					
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					i++;
				}
				// Done or failed, the label goes.
				Director.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						layer.removeChild(label, true);
					}
				});
			}
		}).start();
	}
	
	public String getUpdateInfo() {
		// Only "zh" and "ja" have their own message; every other language gets English.
		if(BoxConst.language.equals("zh")){
			return "有新版本可更新，是否要更新？";
		}else if(BoxConst.language.equals("ja")){
			return "最新バージョンを更新しますか？";
		}else {
			return "A new version can be updated, if you want to update?";
		}
	}
}
