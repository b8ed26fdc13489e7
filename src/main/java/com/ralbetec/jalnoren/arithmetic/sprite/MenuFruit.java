/*
 * A fruit menu item that pops in after a delay of 0.1s per slot and can slide back to its home
 * point (x,y). Sliding back also restores its original texture rect and then re-enables touch on
 * bo.layer.
 */
package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.Sounds;
import com.ralbetec.jalnoren.arithmetic.business.BaseRiverBo;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class MenuFruit extends com.wiyun.engine.nodes.Sprite {
	/**
	 * x,y is the home position that moveBack returns to; num and slot are set once at
	 * construction.
	 */
	public float x,y;public int num;
	public boolean isAdd=false;
	public BaseRiverBo bo;
	public WYRect[] rect2;
	public WYRect rect;
	public int slot;
	protected MenuFruit(Texture2D texture, WYRect rect,WYRect[] r2,float x,float y,int num,int slot,BaseRiverBo bo) {
		super(texture, rect);
		this.x=x;
		this.y=y;
		this.num=num;
		this.bo=bo;
		this.rect2=r2;
		this.rect=rect;
		this.slot=slot;
		setPosition(x, y);
		// Starts almost invisible; addMenuFruit scales by 1200 and then 0.83, giving
		// 0.001·1200·0.83 ≈ 0.996, close to full size.
		setScale(0.001f);
		bo.layer.addChild(this,7);
		CallFunc fun=(CallFunc) CallFunc.make(new TargetSelector(this, "addMenuFruit(float)", new Object[]{0f})).autoRelease();
		// Each menu item is delayed 0.1s times its slot, so items appear one after another.
		Sequence s=(Sequence) Sequence.make(DelayTime.make((float)0.1*slot), fun).autoRelease();
		runAction(s);
	}
	public static MenuFruit make(Texture2D texture, WYRect rect,WYRect[] r2,float x,float y,int num,int slot,BaseRiverBo bo){
		return new MenuFruit(texture, rect, r2,x,y, num,slot,bo);
	}
	public void addMenuFruit(float f) {//显示水果菜单
		AudioManager.playEffect(R.raw.menus_show, 3);
		ScaleBy s=(ScaleBy) ScaleBy.make((float)0.2, 1200).autoRelease();
		ScaleBy s1=(ScaleBy) ScaleBy.make((float)0.2, (float)0.83).autoRelease();
		Sequence sq=(Sequence) Sequence.make(s, s1).autoRelease();
		runAction(sq);
	}
	/**
	 * Slides back over 0.1s, restores the rect when the slide ends, and re-enables touch 0.38s
	 * after that, 0.48s in all. Touch is not disabled here.
	 */
	public void moveBack(){//滑动水果图标
		Sounds.playNumSounds(28);
		MoveTo m=(MoveTo) MoveTo.make((float)0.1, getPositionX(), getPositionY(),x, y).autoRelease();
		runAction(m);
		scheduleOnce(new TargetSelector(this, "changeBackRect(float)", new Object[]{0f}), (float)0.1);//改变numbject的状态，恢复水果

	}
	public void changeBackRect(float f) {
		setTextureRect(rect);
		scheduleOnce(new TargetSelector(this, "changeBackTouch(float)", new Object[]{0f}), (float)0.38);//滑动时不可触摸时
	}
	public void changeBackTouch(float f) {//滑动完成后可触摸
		bo.layer.setTouchEnabled(true);
	}
}
