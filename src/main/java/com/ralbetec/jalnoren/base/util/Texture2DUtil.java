/*
 * Builds engine textures from asset paths after swapping images under box/ for a per-language copy
 * when one exists. Every maker first resolves the path with handleBoxImg and then creates the
 * Texture2D. Most load it at once, some turn off anti-aliasing first, and the two-argument makers
 * also hand the plist name, its localized path and the loaded texture to SYZwoptexManager.
 */
package com.ralbetec.jalnoren.base.util;

import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.wiyun.engine.opengl.Texture2D;

/**
 * 自适应多国家生成texture工具
 */
public class Texture2DUtil {
	/**
	 * 默认生成方法，返回透明背景
	 * 
	 * @param img
	 * @return
	 */
	public static Texture2D makePNG(String img) {
		Texture2D png = Texture2D.make(Texture2DUtil.handleBoxImg(img));
		png.loadTexture();
		return png;
	}

	/**
	 * box/ 下的图片按当前语言换成对应语言目录，找不到则退回原图
	 */
	public static String handleBoxImg(String img) {
		// Tracing ja with box/a.png: box_ja/a.png is tried first, then the original path; for zht,
		// box_zh/a.png is tried second before the fallback. Any language other than en, fr
		// included, gets a lookup, while en skips it.
		if (img.startsWith("box/")
				&& !"en".equals(LanguageUtil.getLanguage())) {
			String localimg = img.replace("box/", "box_"
					+ LanguageUtil.getLanguage() + "/");
			if (AssetsUtil.isAssetExistent(localimg)) {
				return localimg;
			} else if ("zht".equals(LanguageUtil
					.getLanguage())) {
				localimg = img.replace("box/", "box_zh/");
			} else {
				localimg = img;
			}
			if (AssetsUtil.isAssetExistent(localimg)) {
				return localimg;
			}
		}
		return img;
	}

	/**
	 * 关闭抗锯齿生成，返回透明背景
	 * 
	 * @param img
	 * @return
	 */
	public static Texture2D makePNG_AntiAlias(String img) {
		Texture2D png = Texture2D.make(Texture2DUtil.handleBoxImg(img));
		png.setAntiAlias(false);
		png.loadTexture();
		return png;
	}

	/**
	 * 默认生成方法，返回透明背景
	 * 
	 * @param img
	 * @return
	 */
	public static Texture2D makePNG(String img, String plist) {
		Texture2D png = Texture2D.make(Texture2DUtil.handleBoxImg(img));
		png.loadTexture();
		SYZwoptexManager.addZwoptex(plist, handleBoxImg(plist), false, png);
		return png;
	}

	/**
	 * 默认生成方法，返回不透明背景
	 * 
	 * @param img
	 * @return
	 */
	public static Texture2D makeJPG(String img) {
		Texture2D jpg = Texture2D.make(Texture2DUtil.handleBoxImg(img));
		jpg.loadTexture();
		return jpg;
	}

	/**
	 * 关闭抗锯齿生成，返回不透明背景
	 * 
	 * @param img
	 * @return
	 */
	public static Texture2D makeJPG_AntiAlias(String img) {
		Texture2D jpg = Texture2D.make(Texture2DUtil.handleBoxImg(img));
		jpg.setAntiAlias(false);
		jpg.loadTexture();
		return jpg;
	}

	/**
	 * 默认生成方法，返回不透明背景
	 * 
	 * @param img
	 * @return
	 */
	public static Texture2D makeJPG(String img, String plist) {
		Texture2D jpg = Texture2D.make(Texture2DUtil.handleBoxImg(img));
		jpg.loadTexture();
		SYZwoptexManager.addZwoptex(plist, handleBoxImg(plist), false, jpg);
		return jpg;
	}

	public static Texture2D makePNG_Temp(String img) {
		// Unlike the other makers, this one never calls loadTexture and marks the texture with
		// autoRelease instead.
		Texture2D png = Texture2D.make(Texture2DUtil.handleBoxImg(img));
		png.autoRelease();
		return png;
	}
}
