/*
 * Runs the monkey balance level: the constructor sets the level state on MonkeyLibraBo and builds
 * the scene, and touch handlers drive picking, dragging and dropping a number. Touch down on one
 * of ten number sprites calls showSprite, which sets isAdd; moving drags bo.sprite; releasing
 * tests the drop and, on a hit, schedules the scale's rotation with the balance value.
 */
package com.ralbetec.jalnoren.arithmetic.layer;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.arithmetic.DataManager;
import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.business.MonkeyLibraBo;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class MonkeyLibra extends GameLayer{
	/**
	 * Created along with the layer, so it is ready before the constructor runs.
	 */
	public MonkeyLibraBo bo=new MonkeyLibraBo(this);
	
	public MonkeyLibra(){
		// These values are set before any scene setup calls.
		DataManager.theFirst=true;
		bo.key=4;
		bo.key2=0;
		bo.level=1;
		bo.count=1;

		bo.addBackground(Textures.m_bg, WYRect.make(0, 480, 800, 480),this);
		bo.chooseScene(this,1);
		addBgPart(1);
		bo.addMonkeyDance();
		bo.addWelcomeButton(this,0);
		bo.addSoundButton(this,getWidth()-50, getHeight()-50);		
		// The number menu appears after 1 s.
		scheduleOnce(new TargetSelector(bo,"addNumMenu(float)",new Object[]{0f}),1f);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// The touch point is converted into the engine's coordinate space before hit tests.
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		// Picks are ignored while a drag is running; when sprites overlap, the first hit in the
		// order 1 to 10 wins.
		if (!bo.isAdd) {
			if (bo.fruitNum1.hitTest(p.x, p.y)) {
				bo.showSprite(bo.fruitNum1,1);
			}
			else if (bo.fruitNum2.hitTest(p.x, p.y)) {
				bo.showSprite(bo.fruitNum2, 2);				
			}
			else if (bo.fruitNum3.hitTest(p.x, p.y)) {
				bo.showSprite(bo.fruitNum3, 3);		
			}
			else if (bo.fruitNum4.hitTest(p.x, p.y)) {
				bo.showSprite(bo.fruitNum4,4);			
			}
			else if (bo.fruitNum5.hitTest(p.x, p.y)) {
				bo.showSprite(bo.fruitNum5,5);			
			}
			else if (bo.fruitNum6.hitTest(p.x, p.y)) {
				bo.showSprite(bo.fruitNum6, 6);					
			}
			else if (bo.fruitNum7.hitTest(p.x, p.y)) {
				bo.showSprite(bo.fruitNum7, 7);					
			}
			else if (bo.fruitNum8.hitTest(p.x, p.y)) {
				bo.showSprite(bo.fruitNum8, 8);					
			}
			else if (bo.fruitNum9.hitTest(p.x, p.y)) {
				bo.showSprite(bo.fruitNum9,9);					
			}
			else if (bo.fruitNum10.hitTest(p.x, p.y)) {
				bo.showSprite(bo.fruitNum10,10);					
			}
		}
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (bo.isAdd) {
			bo.sprite.setPosition(p.x,p.y);		
		}
		return true;
	}
	
	

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Only a drag started by showSprite is handled here.
		if(bo.isAdd){
			bo.unTouch();
			// A hit shows the dropped number on the scale, and a miss sends the sprite back with
			// spriteRecover(1).
			if(bo.sprite.hitTest(bo.p.x, bo.p.y)){
				if(bo.libra.rt!=null){
					bo.libra.stopAllActions();
				}					
				bo.isNomal=false;
				AudioManager.playEffect(R.raw.blink, 3);
				bo.sprite.setVisible(false);
				bo.libra.s2.hand.setVisible(false);
				bo.libra.s2.ps.resetSystem();				
				bo.libra.s2.laterFruit.setVisible(true);				
				// The frame index is num3 plus 9, so num3 4 gives rect[13].
				bo.libra.s2.laterFruit.setTextureRect(bo.rect[bo.num3+10-1]);
				// For example num1 5, num2 3 and num3 6 give k 2, passed to rotateAction after 0.7
				// s.
				bo.k=bo.num1+bo.num2-bo.num3;
				bo.num=bo.num3;	
				scheduleOnce(new TargetSelector(bo.libra, "rotateAction(float,int)",
						new Object[] {0f,bo.k }), 0.7f);		
			}
			else{
				bo.spriteRecover(1);
			}
		}
		// Cleared in every case, so the next touch can start a new pick.
		bo.isAdd=false;
		return true;
	}

	/**
	 * A cancelled touch is handled exactly like a released one, so a drag never stays stuck.
	 */
	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		if(bo.isAdd){
			bo.unTouch();
			if(bo.sprite.hitTest(bo.p.x, bo.p.y)){
				if(bo.libra.rt!=null){
					bo.libra.stopAllActions();
				}					
				bo.isNomal=false;
				AudioManager.playEffect(R.raw.blink, 3);
				bo.sprite.setVisible(false);
				bo.libra.s2.hand.setVisible(false);
				bo.libra.s2.ps.resetSystem();				
				bo.libra.s2.laterFruit.setVisible(true);				
				bo.libra.s2.laterFruit.setTextureRect(bo.rect[bo.num3+10-1]);
				bo.k=bo.num1+bo.num2-bo.num3;
				bo.num=bo.num3;	
				scheduleOnce(new TargetSelector(bo.libra, "rotateAction(float,int)",
						new Object[] {0f,bo.k }), 0.7f);		
			}
			else{
				bo.spriteRecover(1);
			}
		}
		bo.isAdd=false;
		return true;
	}
	
}
