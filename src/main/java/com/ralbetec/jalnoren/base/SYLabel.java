package com.ralbetec.jalnoren.base;

import com.wiyun.engine.nodes.Label;

/**
 * 描述 ：创建使用 DroidSans 字体、字号按 0.625 缩放的 Label
 */
public class SYLabel {
	/**
	 * @param string
	 *            The String
	 * @param fontsize
	 *            The size of font
	 * 
	 * @return a label
	 */
	public static Label make(String string, float fontsize) {
		// Every size is scaled by 0.625; for example, a requested 32 comes out as 20.
		return (Label) Label.make(string, fontsize * 0.625f,
				0, "DroidSans").autoRelease();
	}

	/**
	 * @param string
	 *            The String
	 * @param fontsize
	 *            The size of font
	 * @param width
	 *            The width
	 * 
	 * @return a label
	 */
	public static Label make(String string, float fontsize,
			float width) {
		// The width variant wraps text within width, which is not scaled.
		return (Label) Label.make(string, fontsize * 0.625f,
				0, "DroidSans", width).autoRelease();
	}
}
