/*
 * A transparent scrolling number menu, 30×240 at (750,5), that scrolls only vertically and keeps a
 * reference to bo.
 */
package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.business.BaseRiverBo;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.types.WYColor4B;

public class NumLayer extends ScrollableLayer {//数字菜单
	BaseRiverBo bo;
	public NumLayer(BaseRiverBo bo) {
		super(WYColor4B.make(255, 255, 255, 0));
		this.bo=bo;
		autoRelease();	
		setVisible(true);
		setContentSize(30, 240);
		setPosition(750, 5);
		setVertical(true);
		setHorizontal(false);
	}

}
