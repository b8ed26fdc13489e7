package com.ralbetec.jalnoren.box.bo;

import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.SYLabel;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxLayer1;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.types.WYColor3B;

import java.util.Calendar;

/**
 * 逻辑层
 */
public class BoxLayer1Bo extends SYBo implements BoxConst{
	/**
	 * 层ojbect
	 */
	BoxLayer1 layer ;
	/**
	 * 构造函数
	 * @param layer 层ojbect
	 */
	public BoxLayer1Bo(BoxLayer1 layer){
		this.layer = layer ;
	}
	
	/**
	 * 添加版权提示
	 */
	public void addCopyright(){
		Calendar cal = Calendar.getInstance();
		// The end year comes from the current calendar, so the text always ends in the running
		// year; the label is placed at (400, 50).
		Label label = SYLabel.make("Copyright\u00a9  2010 -"+cal.get(Calendar.YEAR)+" Sunnyfield Co.,Limited.All Rights Reserved.",25f);
		label.setPosition(400, 50);
		label.setColor(WYColor3B.make(0, 0, 0));
		layer.addChild(label);
	}
}
