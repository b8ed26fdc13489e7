/*
 * Builds a game scene through a PandaLibraBo, which holds both the scene objects and the drag
 * state that the touch handlers share. A touch begin with no drag under way picks a number fruit
 * or a visible bamboo piece through bo.showSprite. While bo.isAdd is set, moves drag bo.sprite,
 * and a release or cancel either drops it on one of the points p1 to p4 through hitAction or
 * returns it through spriteRecover.
 */
package com.ralbetec.jalnoren.arithmetic.layer;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.arithmetic.business.PandaLibraBo;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class PandaLibra extends GameLayer{
	public PandaLibraBo bo;
	/** 移动是否是第一次移动*/
	public boolean preMove =false;
	public boolean isMoveOutFruit = false;
	public PandaLibra() {
		super();
		//实例化场景业务逻辑
		bo = new PandaLibraBo(this);
		//添加背景
		bo.addBackground(Textures.p_bg,WYRect.make(1, 483, 802, 482),this);
		//动画选择
		bo.chooseScene(this,2);
		//添加背景地面
		addBgPart(2);
		
		bo.addLibra();
		
		bo.addTestLabel(0);
		
		bo.addWelcomeButton(this, 0);
		
		bo.addSoundButton(this ,getWidth()-50,getHeight()-50);
		
		// addNumMenu is named by a string signature, so it must keep a single float parameter; it
		// runs once, one second after construction, with 0f.
		scheduleOnce(new TargetSelector(bo, "addNumMenu(float)", new Object[]{0f}), 1f);
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Converts Android view coordinates into the engine's GL coordinates, which is the space
		// hitTest checks against.
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if(!bo.isAdd){
			// In this else-if chain only the first hit counts, so the ten number fruits win over
			// any bamboo piece under the same point.
			if(bo.fruitNum1.hitTest(p.x, p.y)){
				bo.showSprite(bo.fruitNum1, 1);
			}else if(bo.fruitNum2.hitTest(p.x, p.y)){
				bo.showSprite(bo.fruitNum2, 2);
			}else if(bo.fruitNum3.hitTest(p.x, p.y)){
				bo.showSprite(bo.fruitNum3, 3);
			}else if(bo.fruitNum4.hitTest(p.x, p.y)){
				bo.showSprite(bo.fruitNum4, 4);
			}else if(bo.fruitNum5.hitTest(p.x, p.y)){
				bo.showSprite(bo.fruitNum5, 5);
			}else if(bo.fruitNum6.hitTest(p.x, p.y)){
				bo.showSprite(bo.fruitNum6, 6);
			}else if(bo.fruitNum7.hitTest(p.x, p.y)){
				bo.showSprite(bo.fruitNum7, 7);
			}else if(bo.fruitNum8.hitTest(p.x, p.y)){
				bo.showSprite(bo.fruitNum8, 8);
			}else if(bo.fruitNum9.hitTest(p.x, p.y)){
				bo.showSprite(bo.fruitNum9, 9);
			}else if(bo.fruitNum10.hitTest(p.x, p.y)){
				bo.showSprite(bo.fruitNum10, 10);
			}else if(bo.libra.s1.initialFruit.l1.bambooSprite.hitTest(p.x, p.y)&&bo.libra.s1.initialFruit.l1.bambooSprite.isVisible()){
				bo.showSprite(bo.num1, bo.p1, bo.libra.s1.initialFruit.l1.bambooSprite, 1);
			}else if(bo.libra.s1.initialFruit.l2.bambooSprite.hitTest(p.x, p.y)&&bo.libra.s1.initialFruit.l2.bambooSprite.isVisible()){
				bo.showSprite(bo.num2, bo.p2, bo.libra.s1.initialFruit.l2.bambooSprite, 2);
			}else if(bo.libra.s2.laterFruit.r1.bambooSprite.hitTest(p.x, p.y)&&bo.libra.s2.laterFruit.r1.bambooSprite.isVisible()){
				bo.showSprite(bo.num3, bo.p3, bo.libra.s2.laterFruit.r1.bambooSprite, 3);
			}else if(bo.libra.s2.laterFruit.r2.bambooSprite.hitTest(p.x, p.y)&&bo.libra.s2.laterFruit.r2.bambooSprite.isVisible()){
				bo.showSprite(bo.num4, bo.p4, bo.libra.s2.laterFruit.r2.bambooSprite, 4);
			}
		}
		return true;
	}
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if(bo.isAdd){
			bo.sprite.setPosition(p.x, p.y);
		}
		return true;
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if(bo.isAdd){
			bo.unTouch();
			// A fruit tries the drop points in order from p1 to p4. For example, a sprite covering
			// both p2 and p3 gives hitAction(2), and one covering no point returns through
			// spriteRecover(1).
			if(!bo.isBamboo) {
				if(bo.sprite.hitTest(bo.p1.x, bo.p1.y)){
					bo.hitAction(1);
				}else if(bo.sprite.hitTest(bo.p2.x, bo.p2.y)){
					bo.hitAction(2);
				}else if(bo.sprite.hitTest(bo.p3.x, bo.p3.y)){
					bo.hitAction(3);
				}else if(bo.sprite.hitTest(bo.p4.x, bo.p4.y)){
					bo.hitAction(4);
				}else{
					bo.spriteRecover(1);
				}
			}else if(bo.isBamboo) {
				bo.spriteRecover(2);
			}
		}
		// Cleared on every release so that the next touch begin can pick again.
		bo.isAdd = false;
		return true;
	}
	
	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		// A cancel settles the drag the same way as a release, but here isBamboo is also reset
		// after a bamboo piece is returned.
		if(bo.isAdd && !bo.isBamboo){
			bo.unTouch();
			if(bo.sprite.hitTest(bo.p1.x, bo.p1.y)){
				bo.hitAction(1);
			}else if(bo.sprite.hitTest(bo.p2.x, bo.p2.y)){
				bo.hitAction(2);
			}else if(bo.sprite.hitTest(bo.p3.x, bo.p3.y)){
				bo.hitAction(3);
			}else if(bo.sprite.hitTest(bo.p4.x, bo.p4.y)){
				bo.hitAction(4);
			}else{
				bo.spriteRecover(1);
			}
		}else if(bo.isAdd && bo.isBamboo){
			bo.spriteRecover(2);
			bo.isBamboo = false;
		}
		bo.isAdd = false;
		return true;
	}
}
