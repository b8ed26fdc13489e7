/*
 * Builds the about screen. It enables touch, then has BoxLayer4Bo add the background, buttons,
 * feedback entry, info text and logo, in that order.
 */
package com.ralbetec.jalnoren.box;

import com.ralbetec.jalnoren.base.SYLayer;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.box.bo.BoxLayer4Bo;

/**
 * BabyBus盒子 关于我们
 */
public class BoxLayer4 extends SYLayer
{
	BoxLayer4Bo bo;
	
	public BoxLayer4()
	{
		bo=new BoxLayer4Bo(this);
		
		setTouchEnabled(true);
		
		//添加背景
		bo.addBackground(Textures.box_aboutme, this);
		
		//添加按钮
		bo.addButton();

		//添加反馈
		bo.addFeedBack();
		
		//添加关于说明
		bo.addInfo();
		
		//添加WiyunLogo
		bo.addWiyunLogo();
	}
}
