/*
 * A colour-filled layer that turns on key events so that the back button goes to
 * SYLayer.showQuitDialog, whose result it returns. It calls autoRelease on itself as it is built.
 */
package com.ralbetec.jalnoren.base;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.types.WYColor4B;

/**
 * ColorLayer类
 * 
 * 与SYLayer相同：按手机返回键时弹出退出确认Dialog
 */
public class SYColorLayer extends ColorLayer {

	public SYColorLayer(WYColor4B color) {
		super(color);
		super.setKeyEnabled(true);
		super.autoRelease();
	}

	@Override
	protected boolean onBackButton() {
		return SYLayer.showQuitDialog();
	}
}
