/*
 * Fetches a per-language start animation at most once per CHECK_START_ANIMATE_INTEVAL. On a
 * background thread, checkStartAnimate asks the server for the current animation file name and
 * compares it with the name stored under start_animate_ plus the language. When they differ it
 * stores the new name, then downloads the zip and unzips it into a folder of the same name.
 * isInsideFolder keeps both the zip and the unzip folder inside the image directories.
 */
package com.ralbetec.jalnoren.box.bo;

import android.app.Activity;

import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.ralbetec.jalnoren.base.util.ZipUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.wiyun.engine.nodes.Director;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.ClientProtocolException;

public class StartAnimateBo extends BoxBo {
	/**
	 * 每天检查一次启动动画
	 */
	public void checkStartAnimate() {
		Activity act = (Activity) Director.getInstance().getContext();
		long lastUpdateTime = SharedPreUtil.getValueLong(act, "last_check_start_animate_Time");
		// The check time is saved before the thread starts, so a failed request waits for the next
		// interval.
		if (lastUpdateTime == 0 || (lastUpdateTime + CHECK_START_ANIMATE_INTEVAL < System.currentTimeMillis())) {
			SharedPreUtil.setValue(act, "last_check_start_animate_Time", System.currentTimeMillis());
			new Thread() {
				public void run() {
					String animateServer = getServerStartAnimate();
					String animateLocal = SharedPreUtil.getValue("start_animate_" + DataBaseBo.getLanguage());
					if (StringUtils.isNotEmpty(animateServer)) {
						// The new name is stored before downloading, so a failed download is not
						// retried later for the same name.
						if (!(StringUtils.isNotEmpty(animateLocal) && animateLocal.equals(animateServer))) {
							SharedPreUtil.setValue("start_animate_" + DataBaseBo.getLanguage(), animateServer);
							File imgFile = new File(BoxBo.SDCARD_IMG_PATH + animateServer);
							// Example: anim.zip unzips into the folder anim/; a name without .zip
							// is left unchanged.
							String zipOutputName = animateServer.replace(".zip", "/");
							// An existing zip skips the download, and names that resolve outside
							// the image directories, such as ones containing ../, are skipped too.
							if (!imgFile.exists() && isInsideFolder(BoxBo.SDCARD_IMG_PATH, animateServer)
									&& isInsideFolder(BoxConst.SDCARD_IMG_PATH, zipOutputName)) {
								File startAnimateFile = SDCardUtil.createFile2SDCard(BoxBo.SDCARD_IMG_PATH, animateServer);
								if (startAnimateFile != null) {
									NetUtil.downloadFile(BoxBo.HOST_PRE + animateServer, startAnimateFile);
									String zipFileOutput = BoxConst.SDCARD_IMG_PATH + zipOutputName;
									ZipUtil.unzip(startAnimateFile, zipFileOutput);
								}
							}
						}
					} else if (animateServer != null) {
						// Only an empty answer clears it; no answer (null) keeps the stored one.
						SharedPreUtil.setValue("start_animate_" + DataBaseBo.getLanguage(), "");
					}
				}
			}.start();
		}
	}

	/**
	 * 判断文件名拼接后的路径是否位于指定目录之内
	 */
	private static boolean isInsideFolder(String base, String name) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String path = new File(base + name).getCanonicalPath();
			// Because of the separator suffix, the base directory itself does not count as inside,
			// and neither does a sibling such as imgX next to img.
			return path.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 获取服务器上的启动动画文件名
	 * 
	 * @return 文件名, or null when the server does not answer
	 */
	public String getServerStartAnimate() {
		String data = null;
		try {
			data = NetUtil.sendGetRequest(HOST + "checkstartanimate.php?" + "ad_lang=" + DataBaseBo.getLanguage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
}
