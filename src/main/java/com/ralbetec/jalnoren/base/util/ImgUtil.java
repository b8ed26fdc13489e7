/*
 * Identifies a file's type from its first two bytes and tests it against a requested type name.
 * The detected name is printed to standard output, and an open or read error is printed and leaves
 * no type detected.
 */
package com.ralbetec.jalnoren.base.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片工具
 * 
 * 
 */
public class ImgUtil {
	/**
	 * 检测png是否下载完毕
	 * 
	 * @param img
	 * @return
	 */
	public static boolean isCompletePng(String img) {
		return isCompleteImg(img, "png");
	}

	/**
	 * 检测图片是否下载完毕
	 * 
	 * @param img
	 * @return
	 */
	public static boolean isCompleteImg(String img, String type) {
		String fileType = "", filecode = "";
		FileInputStream is = null;
		try {
			is = new FileInputStream(img);
			byte[] header = new byte[2];
			if ((is.read(header)) != -1) {
				for (int i = 0; i < header.length; i++) {
					// Each byte's unsigned decimal value is appended as text without padding, so
					// bytes 1 and 23 give "123"; a one-byte file leaves the second array slot at 0
					// and appends "0".
					filecode = filecode + Integer.toString(header[i] & 0xFF);
				}
				// 按文件头两个字节判断文件类型
				switch (Integer.parseInt(filecode)) {
				case 8075:
					fileType = "zip";
					break;
				case 8297:
					fileType = "rar";
					break;
				case 13780:
					fileType = "png";
					break;
				case 255216:
					fileType = "jpg";
					break;
				case 7173:
					fileType = "gif";
					break;
				case 6677:
					fileType = "bmp";
					break;
				case 7784:
					fileType = "midi";
					break;
				case 7790:
					fileType = "exe";
					break;
				default:
					fileType = "unknown type: " + filecode;
					break;
				}

			}
			System.out.println(fileType);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed on every path, an empty file and a failed read included.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		// The comparison ignores case, so "PNG" matches a detected png.
		return type.equalsIgnoreCase(fileType);
	}

}
