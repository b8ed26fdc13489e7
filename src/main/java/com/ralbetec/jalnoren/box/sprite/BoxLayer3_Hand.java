/*
 * Guide hand sprite drawn at 70% scale that bobs 10 units down-left and back every 0.8 s and flips
 * between shown and hidden every 10 s.
 */
package com.ralbetec.jalnoren.box.sprite;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.utils.TargetSelector;

public class BoxLayer3_Hand extends SYSprite{
	
	/**
	 * 引导手部图标
	 */
	public BoxLayer3_Hand(float posx , float posy){
		super(Textures.box_hand , posx ,posy) ;
		this.setScale(0.7f, 0.7f);
		
		IntervalAction move_out = (IntervalAction)MoveBy.make(0.4f, -10 , -10).autoRelease() ;
		IntervalAction move_in = (IntervalAction)move_out.reverse().autoRelease();			
		IntervalAction cycle = (IntervalAction)Sequence.make(move_out, move_in).autoRelease() ;		
		Action repeate = (Action)RepeatForever.make(cycle).autoRelease() ;			
		this.runAction(repeate);
		// The selector text must match toggleHandVisable's name and its float parameter, because
		// the method is found by that text.
		this.schedule(new TargetSelector(this, "toggleHandVisable(float)",new Object[]{0f}),10);
	}
	
	
	/**
	 * 每10秒切换一次手部图标的显示
	 */
	public void toggleHandVisable(float t){
		this.setVisible(!this.isVisible());
	}	
	

}
