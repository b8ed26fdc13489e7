package com.ralbetec.jalnoren.box;

import com.ralbetec.jalnoren.base.SYLayer;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.box.bo.BoxLayer1Bo;
import com.ralbetec.jalnoren.box.bo.IoBo;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

/**
 * BabyBus盒子 缓冲界面
 */
public class BoxLayer1 extends SYLayer
{
	BoxLayer1Bo bo;
	
	/**
	 * 构造函数
	 */
	public BoxLayer1()
	{
		bo = new BoxLayer1Bo(this);
		
		// Added first so that it sits beneath the sprite.
		ColorLayer c_layr = (ColorLayer) ColorLayer.make(WYColor4B.make(255, 255, 255, 255)).autoRelease();
		addChild(c_layr);

		SYSprite welcome = new SYSprite(Textures.box_layer1, true);
		welcome.setPosition(400, 240);
		addChild(welcome);
		
		bo.addCopyright();
		
		//尝试复制数据库文件
		IoBo.copyDBFile2Mobile();
		
		// The target method is named by the string "gotoBoxLayer2(float)", so renaming or changing
		// the signature of gotoBoxLayer2 breaks this call. It fires once, 2 seconds after
		// construction.
		scheduleOnce(new TargetSelector(this, "gotoBoxLayer2(float)", new Object[]{0f}), 2f);	
	}
	
	/**
	 * 跳转到下一界面
	 * @param dt 执行间隔
	 */
	public void gotoBoxLayer2(float dt)
	{
		// The next layer and its loader are named by the strings "BoxLayer2" and "loadBoxLayer2".
		bo.gotoLayer(this, "BoxLayer2", "loadBoxLayer2", REALSE_ALL_NOT, LOADING_NOT);
	}
}
