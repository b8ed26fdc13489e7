/*
 * Starts the background music and has a PandaRiverBo build the scene, then schedules its number
 * menu and, on a first run only, a hand hint. Touching one of the menu fruits p1 to p10 resets
 * that fruit through bo, and touching pa replays the explanation. While bo.isTouch is set, bo.mf
 * follows the finger. A release or cancel passes the ten bridges to bo.moveEnd and clears isTouch.
 */
package com.ralbetec.jalnoren.arithmetic.layer;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.business.PandaRiverBo;
import com.ralbetec.jalnoren.arithmetic.sprite.Bridge;
import com.ralbetec.jalnoren.base.SYLayerAd;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class PandaRiver extends SYLayerAd {
	PandaRiverBo bo;
	public PandaRiver() {
		super();
		bo = new PandaRiverBo(this);
		AudioManager.playBackgroundMusic(R.raw.panda_bg);
		bo.addBackground(Textures.pr_bg,this);
		bo.addRipple(this);
		bo.addBridge();
		bo.hand();
		bo.addParticle();
		bo.passRiverAnimal(2);
		bo.addWelcomeButton(this,1);
		bo.addSoundButton(this,50,getHeight()-160);
		scheduleOnce(new TargetSelector(bo, "addNumMenu(float)", new Object[]{0f}), 1f);
		// The stored "panda" value is 0 until this block writes 1, so handMove is scheduled, nine
		// seconds later, only on that first construction.
		int value = SharedPreUtil.getValueInt("panda");
		if(value==0){
			scheduleOnce(new TargetSelector(bo, "handMove(float)", new Object[]{0f}), 9f);
			SharedPreUtil.setValue("panda", 1);
		}
	}
	Label label1,label2,label3;
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		// Only the first hit in this chain counts, and pa is tested last.
		if(bo.p1.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p1);
		}else if(bo.p2.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p2);
		}else if(bo.p3.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p3);
		}else if(bo.p4.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p4);
		}else if(bo.p5.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p5);
		}else if(bo.p6.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p6);
		}else if(bo.p7.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p7);
		}else if(bo.p8.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p8);
		}else if(bo.p9.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p9);
		}else if(bo.p10.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p10);
		}else if(bo.pa.hitTest(p.x, p.y)){
			bo.rePlayExplain();
		}
		return true;
	}
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if(bo.isTouch){
			bo.mf.setPosition(p.x, p.y);
		}
		return true;
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
			if(bo.isTouch){
				// Each release hands over a fresh detector and the bridges in order from s1 to
				// s10.
				CollisionDetector cd = CollisionDetector.make();
				Bridge[] bridge = {bo.s1,bo.s2,bo.s3,bo.s4,bo.s5,bo.s6,bo.s7,bo.s8,bo.s9,bo.s10};		
				bo.moveEnd(cd, bridge);
				bo.isTouch = false;
			}
			return true;
	}
	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		// Mirrors wyTouchesEnded, so an interrupted drag is settled as if it had been released.
		if(bo.isTouch){
			CollisionDetector cd = CollisionDetector.make();
			Bridge[] bridge = {bo.s1,bo.s2,bo.s3,bo.s4,bo.s5,bo.s6,bo.s7,bo.s8,bo.s9,bo.s10};		
			bo.moveEnd(cd, bridge);
			bo.isTouch = false;
		}
		return true;
	}
	
	@Override
	public FrameLayout.LayoutParams setADLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
				(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// The ad view wraps its content and sits centred at the top of the screen.
		lp.gravity =Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		return lp;
	}

}
