/*
 * Runs the monkey river scene: the constructor starts the music, builds the river, bridges and
 * menu through MonkeyRiverBo and schedules the hint hand. Touching one of the ten menu fruits p1
 * to p10 calls resetMenuFruit, and touching pa replays the explanation. While bo.isTouch is set,
 * moving drags bo.mf, and release passes the ten bridges to moveEnd for the drop check.
 */
package com.ralbetec.jalnoren.arithmetic.layer;

import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.business.MonkeyRiverBo;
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

public class MonkeyRiver extends SYLayerAd{	
	MonkeyRiverBo bo=new MonkeyRiverBo(this);
	Label label1;
	Label label2;
	Label label3;
	
	public MonkeyRiver() {
		AudioManager.playBackgroundMusic(R.raw.monkey_bg);
		
		// Build order follows the calls: background, ripple, bridge, hand, particles and the
		// animal crossing.
		bo.addBackground(Textures.mr_bg,this);

		bo.addRipple(this);

		bo.addBridge();
		bo.hand();

		bo.addParticle();
		
		bo.passRiverAnimal(1);
		
		bo.addWelcomeButton(this,1);
		
		bo.addSoundButton(this,50,getHeight()-120);
		
		// The number menu appears 1 s after construction.
		scheduleOnce(new TargetSelector(bo,"addNumMenu(float)",new Object[]{0f}),1f);
		
		
		// the hint hand is shown only on the first visit
		int value=SharedPreUtil.getValueInt("monkey");
		if (value==0) {
			// The hint waits 9 s, and the preference is set to 1 at once, so later visits skip it.
			scheduleOnce(new TargetSelector(bo,"handMove(float)",new Object[]{0f}),9f);
			SharedPreUtil.setValue("monkey", 1);
		}
		
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		// Tests run p1 to p10 and then pa, and only the first hit is handled.
		if(bo.p1.hitTest(p.x, p.y)){
			bo.resetMenuFruit(bo.p1);
		}
		else if (bo.p2.hitTest(p.x, p.y)) {
			bo.resetMenuFruit(bo.p2);
		}
		else if (bo.p3.hitTest(p.x, p.y)) {
			bo.resetMenuFruit(bo.p3);
		}
		else if (bo.p4.hitTest(p.x, p.y)) {
			bo.resetMenuFruit(bo.p4);
		}
		else if (bo.p5.hitTest(p.x, p.y)) {
			bo.resetMenuFruit(bo.p5);
		}
		else if (bo.p6.hitTest(p.x, p.y)) {
			bo.resetMenuFruit(bo.p6);
		}
		else if (bo.p7.hitTest(p.x, p.y)) {
			bo.resetMenuFruit(bo.p7);
		}
		else if (bo.p8.hitTest(p.x, p.y)) {
			bo.resetMenuFruit(bo.p8);
		}
		else if (bo.p9.hitTest(p.x, p.y)) {
			bo.resetMenuFruit(bo.p9);
		}
		else if (bo.p10.hitTest(p.x, p.y)) {
			bo.resetMenuFruit(bo.p10);
		}
		else if (bo.pa.hitTest(p.x, p.y)) {
			bo.rePlayExplain();
		}
		
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		// bo.mf follows the finger only while bo.isTouch is true.
		if (bo.isTouch) {
			bo.mf.setPosition(p.x,p.y);
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (bo.isTouch) {
			// Touch is disabled before moveEnd, so no new drag can begin while the drop is being
			// checked.
			setTouchEnabled(false);
			CollisionDetector cd = CollisionDetector.make();
			// The bridges are passed in order s1 to s10, and moveEnd receives them with a new
			// CollisionDetector.
			Bridge []bridge={bo.s1,bo.s2,bo.s3,bo.s4,bo.s5,bo.s6,bo.s7,bo.s8,bo.s9,bo.s10};
			bo.moveEnd(cd, bridge);
			bo.isTouch = false;
		}
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		// A cancelled touch is handled like a release, so an interrupted drag still ends through
		// moveEnd.
		if (bo.isTouch) {
			setTouchEnabled(false);
			CollisionDetector cd = CollisionDetector.make();
			Bridge []bridge={bo.s1,bo.s2,bo.s3,bo.s4,bo.s5,bo.s6,bo.s7,bo.s8,bo.s9,bo.s10};
			bo.moveEnd(cd, bridge);
			bo.isTouch = false;
		}
		return true;
	}
	
	@Override
	public FrameLayout.LayoutParams setADLayoutParams() {
		// The ad takes its own size and sits centred at the top.
		FrameLayout.LayoutParams  flp=new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		flp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		return flp;
	}

}
