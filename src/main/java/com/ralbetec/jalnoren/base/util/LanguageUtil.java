/*
 * Maps the language and country fields from Const and BoxConst to short codes: language() gives
 * zh, fan, ja or en, while getLanguage() gives zh only for country CN, zht for other Chinese, and
 * otherwise Const.LANGUAGE unchanged.
 */
package com.ralbetec.jalnoren.base.util;

import com.ralbetec.jalnoren.base.Const;
import com.ralbetec.jalnoren.box.BoxConst;

/**
 * 语言工具
 */
public class LanguageUtil {
	public static boolean isEnglish() {
		// True for any language besides ja and zh, such as fr, not only for en.
		return !isJanpnese() && !isChinese();
	}

	public static boolean isJanpnese() {
		return "ja".equals(Const.LANGUAGE);
	}

	public static boolean isChinese() {
		return "zh".equals(Const.LANGUAGE);
	}

	public static boolean isChinese_FAN() {
		return "zh".equals(Const.LANGUAGE) && ("TW".equals(Const.country) || "HK".equals(Const.country));
	}

	public static String language() {
		if (isChinese()) {
			return isChinese_FAN() ? "fan" : "zh";
		} else if (isJanpnese()) {
			return "ja";
		}
		return "en";
	}

	public static String getLanguage() {
		if ("zh".equals(Const.LANGUAGE)) {
			return "CN".equalsIgnoreCase(BoxConst.country) ? "zh" : "zht";
		}
		return Const.LANGUAGE;
	}
}
