/*
 * Plays the monkey's half of a welcome-screen loop with the panda held by bo. Each runAnimation
 * plays its frames once and, 3.6 s later, calls the partner's runAnimation, which calls back the
 * same way, so the two keep taking turns with no stop condition here.
 */
package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.business.WelcomeLayerBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class WelcomeMonkey extends SYSprite {
	WYRect[] rects;
	WelcomeLayerBo bo;
	public static WelcomeMonkey make(Texture2D tex,WYRect rect,WYRect[] rects,float x,float y,WelcomeLayerBo bo){
		return new WelcomeMonkey(tex,rect,rects,x,y,bo);		
	}
	public WelcomeMonkey(Texture2D tex,WYRect rect,WYRect[] rects, float x, float y,WelcomeLayerBo bo) {
		super(tex, rect, x, y);	
		this.rects=rects;
		this.bo=bo;
	}
	
	/**
	 * 播放动画
	 * @param dt
	 */
	public void runAnimation(float dt){
		// isSceneChange silences only the sound; the animation and the hand-off to the panda still
		// run.
		if(!bo.isSceneChange){
			AudioManager.playEffect(R.raw.m_eat,3);
		}		
		Animation anim=new Animation(0, 0);
		// Eight frames at 0.2 s last 1.6 s, well inside the 3.6 s before the panda starts; rects
		// needs at least 8 entries.
		anim.addFrame(0.2f, rects[0],rects[1],rects[2],rects[3],rects[4],rects[5],rects[6],rects[7]);
		Animate animate=(Animate) Animate.make(anim).autoRelease();
		this.runAction(animate);
		// bo.panda must already be set when this runs, since it is the selector's target.
		CallFunc cf=(CallFunc) CallFunc.make(new TargetSelector(bo.panda, "runAnimation(float)", new Object[]{0f})).autoRelease();
		Sequence s=(Sequence) Sequence.make(DelayTime.make(3.6f),cf).autoRelease();
		this.runAction(s);
	}
	
	 
}
