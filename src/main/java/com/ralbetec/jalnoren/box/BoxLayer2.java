/*
 * Shows a white screen whose content is added by BoxLayer2Bo, then runs the start-animation check
 * through StartAnimateBo.
 */
package com.ralbetec.jalnoren.box;

import com.ralbetec.jalnoren.base.SYColorLayer;
import com.ralbetec.jalnoren.box.bo.BoxLayer2Bo;
import com.ralbetec.jalnoren.box.bo.StartAnimateBo;
import com.wiyun.engine.types.WYColor4B;

/**
 * BabyBus盒子 baby bus界面
 * 
 */
public class BoxLayer2 extends SYColorLayer implements BoxConst
{
	BoxLayer2Bo bo;
	
	public BoxLayer2()
	{
		// The white colour is passed to the superclass before the helper is built.
		super(WYColor4B.make(255, 255, 255, 255));
		bo=new BoxLayer2Bo(this);	
		
		bo.addJalnoren();
		
		StartAnimateBo saBo=new StartAnimateBo();
		saBo.checkStartAnimate();
	}
}
