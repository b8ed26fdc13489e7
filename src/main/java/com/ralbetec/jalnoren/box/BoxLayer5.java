/*
 * Builds the school-bus update screen from stacked background pieces, animals and buttons. The
 * from value is passed to the second background and to the buttons.
 */
package com.ralbetec.jalnoren.box;

import com.ralbetec.jalnoren.base.SYLayer;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.box.bo.BoxLayer5Bo;
import com.ralbetec.jalnoren.box.sprite.BoxLayer5_Snail;

/**
 * 校车更新层
 */
public class BoxLayer5 extends SYLayer
{
	BoxLayer5Bo bo;
	
	/**
	 * from is passed unchanged to addBg2 and addButton.
	 */
	public BoxLayer5(int from)
	{
		bo=new BoxLayer5Bo(this);
		
		setTouchEnabled(true);
		
		//添加背景
		bo.addBackground(Textures.box_bg5_1, this);
		
		//添加云朵
		bo.addCloud();
		
		//添加气球
		bo.addBalloon();
		
		//添加背景
		bo.addBg2(from);
		
		//添加蜗牛
		addChild(new BoxLayer5_Snail());
		
		//添加背景
		bo.addBackground(Textures.box_bg5_3, this);
		
		//添加鸵鸟
		bo.addOstrich();
		
		//添加按钮
		bo.addButton(from);
	}
}
