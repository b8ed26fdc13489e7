package com.ralbetec.jalnoren.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * SD卡文件工具
 * 
 * Paths are folders ending in "/", and file names are joined to them as they are, so a name may
 * hold sub folders (e.g. "car_ad/a.png").
 */
public class SDCardUtil {

	public static String getSDPATH() {
		// The path has no trailing "/", so add one before using it as a path in this class.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean checkFileExist(String path, String fileName) {
		// This is also true for a folder of that name.
		return new File(path + fileName).exists();
	}

	public static boolean checkFileExistAndNotEmpty(String path, String fileName) {
		File file = new File(path + fileName);
		// An empty file counts as missing, for example a download that stopped before its first
		// byte.
		return file.exists() && file.length() > 0;
	}

	public static boolean checkDirExist(String path) {
		return new File(path).isDirectory();
	}

	public static File createDir2SDCard(String path) {
		File dir = new File(path);
		// mkdirs fails quietly when the folder exists or cannot be made. The File is returned
		// either way.
		dir.mkdirs();
		return dir;
	}

	/**
	 * Creates the file and its folders if missing; returns null when it cannot be created.
	 */
	public static File createFile2SDCard(String path, String fileName) {
		File file = new File(path + fileName);
		try {
			// Folders in a name like "car_ad/a.png" are made first, or createNewFile would throw.
			// An existing file is kept and returned as it is.
			file.getParentFile().mkdirs();
			file.createNewFile();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean deleteFile4SDCard(String path, String fileName) {
		// Deleting a folder that is not empty gives false.
		return new File(path + fileName).delete();
	}

	public static boolean deleteDir4SDCard(String path) {
		// This removes the folder and everything in it, and gives false instead of throwing.
		return FileUtils.deleteQuietly(new File(path));
	}

	public static void writeContent2SDCard(String content, String path, String fileName) {
		try {
			// The whole file is replaced and its folders are created. Errors are only logged.
			FileUtils.writeStringToFile(new File(path + fileName), content, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the content as one line at the end of the file.
	 */
	public static void appendContent2SDCard(String content, String path, String fileName) {
		try {
			// The "\n" ends every call's line, so readLineContent4SDCard returns one entry per
			// call.
			FileUtils.writeStringToFile(new File(path + fileName), content + "\n", "UTF-8", true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the whole file, or null if it cannot be read
	 */
	public static String readContent4SDCard(String path, String fileName) {
		try {
			return FileUtils.readFileToString(new File(path + fileName), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return the lines of the file, or null if it cannot be read
	 */
	public static List<String> readLineContent4SDCard(String path, String fileName) {
		try {
			return FileUtils.readLines(new File(path + fileName), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 打开文件（安装下载的apk）
	 */
	public static void openFile(File file, Activity act) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer open as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		act.startActivity(intent);
	}
}
