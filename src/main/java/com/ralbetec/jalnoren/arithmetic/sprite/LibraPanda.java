/*
 * Drives the panda character on the balance scene, switching between the move, eat and expression
 * sprite sheets and taking frame rectangles from tables held by the shared BaseLibraBo. Each step
 * sets its sheet and first frame, runs a frame animation, then schedules the next step with a
 * DelayTime plus CallFunc sequence whose delay mostly matches the animation's length. A move ends
 * in the "no" expression or the correct-answer routine, chosen by a result code. The eating chain
 * starting at preToEat moves the fruits on both pans and ends by calling refreshScene on bo.
 * Callbacks are found by their signature strings, so renaming a method silently breaks its chain.
 */
package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.Sounds;
import com.ralbetec.jalnoren.arithmetic.business.BaseLibraBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Random;

public class LibraPanda extends SYSprite{
	LibraSprite libraSprite;
	BaseLibraBo bo;
	public int pandaLMR=1; //熊猫的位置状态

	public LibraPanda(Texture2D tex, WYRect rect , BaseLibraBo bo, LibraSprite libraSprite) {
		super(tex, rect);
		this.libraSprite = libraSprite;
		this.bo = bo;
		// Anchoring at the bottom edge keeps the panda's feet on the same line when frames of
		// different heights are swapped in.
		this.setAnchorY(0.0f);
	}
	public static LibraPanda make(Texture2D tex, WYRect rect , BaseLibraBo bo, LibraSprite libraSprite){
		return new LibraPanda(tex, rect ,bo, libraSprite); 
	}
	//熊猫右移
	public void pandaMoveRigth(float dt, int result){
		// The sheet must be set before the rectangle, since rect2 entries index into the move
		// sheet; index 0 is the still frame and indices 1 to 16 are the animation.
		setTexture(Textures.p_move);
		setTextureRect(bo.rect2[0]);
		Animation anim = new Animation(0, 0);
		// Sixteen frames at 0.07s take 1.12s, so the 1.15s delays below fire just after the walk
		// finishes.
		anim.addFrame(0.07f, bo.rect2[1] , bo.rect2[2] ,bo.rect2[3], bo.rect2[4], bo.rect2[5], bo.rect2[6],
				bo.rect2[7], bo.rect2[8], bo.rect2[9], bo.rect2[10], bo.rect2[11],bo.rect2[12], bo.rect2[13], 
				bo.rect2[14], bo.rect2[15], bo.rect2[16]);
		Animate animate = (Animate)Animate.make(anim, true).autoRelease();
			runAction(animate);
		// Result 1 plays the wrong sound and then the "no" expression; 2 plays the right sound and
		// then the correct-answer routine; any other value only plays the wrong sound, with no
		// follow-up step.
		if (result == 1) {
			AudioManager.playEffect(R.raw.panda_move_wrong,3);
			CallFunc cf =(CallFunc)CallFunc.make(new TargetSelector
			(this,"pandaNONONO(float)",new Object[]{0f})).autoRelease();
			Sequence S = (Sequence)Sequence.make(DelayTime.make(1.15f), cf).autoRelease();
			runAction(S);
		} else if(result == 2){
			AudioManager.playEffect(R.raw.panda_move_right,3);
			CallFunc cf =(CallFunc)CallFunc.make(new TargetSelector
			(this,"pandaAnswerCorrect(float)",new Object[]{0f})).autoRelease();
			Sequence S = (Sequence)Sequence.make(DelayTime.make(1.15f), cf).autoRelease();
			runAction(S);
		}else {
			AudioManager.playEffect(R.raw.panda_move_wrong,3);
		}
	}
	//熊猫左移
	public void pandaMoveLeft(float dt ,int result){
		setTexture(Textures.p_move);
		setTextureRect(bo.rect3[0]);
		Animation anim = new Animation(0, 0);
		anim.addFrame(0.07f, bo.rect3[1] , bo.rect3[2] ,bo.rect3[3], bo.rect3[4], bo.rect3[5], bo.rect3[6],
				bo.rect3[7], bo.rect3[8], bo.rect3[9], bo.rect3[10], bo.rect3[11],bo.rect3[12], bo.rect3[13], 
				bo.rect3[14], bo.rect3[15], bo.rect3[16]);
		Animate animate = (Animate)Animate.make(anim, true).autoRelease();
		runAction(animate);
		if (result == 1) {
			AudioManager.playEffect(R.raw.panda_move_wrong,3);
			CallFunc cf =(CallFunc)CallFunc.make(new TargetSelector
			(this,"pandaNONONO(float)",new Object[]{0f})).autoRelease();
			Sequence S = (Sequence)Sequence.make(DelayTime.make(1.15f), cf).autoRelease();
			runAction(S);
		} else if(result == 2){
			AudioManager.playEffect(R.raw.panda_move_right,3);
			CallFunc cf =(CallFunc)CallFunc.make(new TargetSelector
			(this,"pandaAnswerCorrect(float)",new Object[]{0f})).autoRelease();
			Sequence S = (Sequence)Sequence.make(DelayTime.make(1.15f), cf).autoRelease();
			runAction(S);
		}else {
			AudioManager.playEffect(R.raw.panda_move_wrong,3);
		}
	}
	//熊猫答对
	public void pandaAnswerCorrect(float dt){
		setTexture(Textures.p_eat);
		setTextureRect(bo.rect4[0]);
		Animation anim = new Animation(0, 0);
		// Nineteen frames at 0.15s last about 2.85s, so the sound scheduled at 0.6s plays while
		// the panda is still animating.
		anim.addFrame(0.15f, bo.rect4[1] , bo.rect4[2] ,bo.rect4[3], bo.rect4[4], bo.rect4[5], bo.rect4[6],
				bo.rect4[7], bo.rect4[8], bo.rect4[9], bo.rect4[10], bo.rect4[11],bo.rect4[12], bo.rect4[13], 
				bo.rect4[14], bo.rect4[15], bo.rect4[16], bo.rect4[17], bo.rect4[18], bo.rect4[19]);
		Animate animate = (Animate)Animate.make(anim, true).autoRelease();
		runAction(animate);
		
		// The float parameter of each callback exists only so it matches the "(float)" signature
		// string; callers pass 0f and the value is ignored.
		CallFunc cf = (CallFunc)CallFunc.make(new TargetSelector
		(this,"playSound(float)",new Object[]{0f})).autoRelease();
		Sequence s = (Sequence)Sequence.make(DelayTime.make(0.6f), cf).autoRelease();
		runAction(s);
	}
	//说话声音播放
	public void playSound(float dt){
		Random random = new Random();
        // nextInt(3) yields 0, 1 or 2, which picks one of three encouragement clips.
        int rand = random.nextInt(3);
		Sounds.playEncourage(3, rand);
	}
	//熊猫吃竹子
	public void pandaEatting(float dt){
		setTexture(Textures.p_eat);
		setTextureRect(bo.rect4[0]);
		AudioManager.playEffect(R.raw.bamboo_show,3);
		Animation anim = new Animation(0, 0);
		// Frames 20 to 40 are 21 frames at 0.1s, which is 2.1s, the same as the delay before
		// pandaEatting1.
		anim.addFrame(0.1f, bo.rect4[20] , bo.rect4[21] ,bo.rect4[22], bo.rect4[23], bo.rect4[24], bo.rect4[25],
				bo.rect4[26], bo.rect4[27], bo.rect4[28], bo.rect4[29], bo.rect4[30],bo.rect4[31], bo.rect4[32], 
				bo.rect4[33], bo.rect4[34], bo.rect4[35] , bo.rect4[36] ,bo.rect4[37], bo.rect4[38], bo.rect4[39], bo.rect4[40]);
		Animate animate = (Animate)Animate.make(anim, true).autoRelease();
		runAction(animate);
		
		// These codes are the reverse of the ones preToEat uses: left fruits get 2 and right
		// fruits get 1.
		bo.libra.s1.initialFruit.l1.moveAction(2);
		bo.libra.s1.initialFruit.l2.moveAction(2);
		bo.libra.s2.laterFruit.r1.moveAction(1);
		bo.libra.s2.laterFruit.r2.moveAction(1);	
		
		CallFunc cf = (CallFunc)CallFunc.make(new TargetSelector
		(this,"pandaEatting1(float)",new Object[]{0f})).autoRelease();
		Sequence s = (Sequence)Sequence.make(DelayTime.make(2.1f), cf).autoRelease();
		runAction(s);
	}
	/**
	 * Second stage of eating; it keeps the eat sheet that pandaEatting set and only runs frames 41
	 * to 59.
	 */
	public void pandaEatting1(float dt){
		Sounds.playNumSounds(29);
		Animation anim = new Animation(0, 0);
		// Nineteen frames at 0.1s take 1.9s, which matches the delay before pandaEatting2.
		anim.addFrame(0.1f, bo.rect4[41] , bo.rect4[42] ,bo.rect4[43], bo.rect4[44], bo.rect4[45], bo.rect4[46],
				bo.rect4[47], bo.rect4[48], bo.rect4[49], bo.rect4[50], bo.rect4[51],bo.rect4[52], bo.rect4[53], 
				bo.rect4[54], bo.rect4[55], bo.rect4[56], bo.rect4[57], bo.rect4[58], bo.rect4[59]);
		Animate animate = (Animate)Animate.make(anim, true).autoRelease();
		runAction(animate);
		CallFunc cf = (CallFunc)CallFunc.make(new TargetSelector
		(this,"pandaEatting2(float)",new Object[]{0f})).autoRelease();
		Sequence s = (Sequence)Sequence.make(DelayTime.make(1.9f), cf).autoRelease();
		runAction(s);
	}
	public void pandaEatting2(float dt){
		AudioManager.playEffect(R.raw.panda_hiccups,3);
		Animation anim = new Animation(0, 0);
		// Six frames at 0.1s take 0.6s, so the return to the normal pose at 0.75s comes after the
		// animation ends.
		anim.addFrame(0.1f, bo.rect4[60] , bo.rect4[61] ,bo.rect4[62], bo.rect4[63], bo.rect4[64], bo.rect4[65]);
		Animate animate = (Animate)Animate.make(anim, true).autoRelease();
		runAction(animate);
		CallFunc cf = (CallFunc)CallFunc.make(new TargetSelector
		(this,"pandaNomal(float)",new Object[]{0f})).autoRelease();
		Sequence s = (Sequence)Sequence.make(DelayTime.make(0.75f), cf).autoRelease();
		runAction(s);
		// This selector targets bo, not the panda, and passes 0f and 2 to a two-argument
		// signature; it fires 0.05s after pandaNomal.
		CallFunc cf1 = (CallFunc)CallFunc.make(new TargetSelector
		(bo,"refreshScene(float,int)",new Object[]{0f,2})).autoRelease();
		Sequence s1 = (Sequence)Sequence.make(DelayTime.make(0.8f), cf1).autoRelease();
		runAction(s1);
	}
	//不是的表情
	public void pandaNONONO(float dt){
		Sounds.playNumSounds(32);
		setTexture(Textures.p_expression);
		setTextureRect(bo.rect5[0]);
		Animation anim = new Animation(0, 0);
		anim.addFrame(0.15f, bo.rect5[1] , bo.rect5[2] ,bo.rect5[3], bo.rect5[4], bo.rect5[5], bo.rect5[6],
				bo.rect5[7], bo.rect5[8], bo.rect5[9], bo.rect5[10], bo.rect5[11]);
		Animate animate = (Animate)Animate.make(anim, true).autoRelease();
		runAction(animate);
		CallFunc cf = (CallFunc)CallFunc.make(new TargetSelector
		(this,"pandaNomal(float)",new Object[]{0f})).autoRelease();
		Sequence s = (Sequence)Sequence.make(DelayTime.make(1.65f), cf).autoRelease();
		runAction(s);
	}
	//笑脸
	public void pandaSmile(float dt){
		setTexture(Textures.p_expression);
		setTextureRect(bo.rect6[0]);
		AudioManager.playEffect(R.raw.panda_tongue,3);
		Animation anim = new Animation(0, 0);
		anim.addFrame(0.15f, bo.rect6[1] , bo.rect6[2] ,bo.rect6[3], bo.rect6[4], bo.rect6[5], bo.rect6[6],
				bo.rect6[7], bo.rect6[8], bo.rect6[9]);
		Animate animate = (Animate)Animate.make(anim, true).autoRelease();
		runAction(animate);
		CallFunc cf = (CallFunc)CallFunc.make(new TargetSelector
		(this,"pandaNomal(float)",new Object[]{0f})).autoRelease();
		Sequence s = (Sequence)Sequence.make(DelayTime.make(1.35f), cf).autoRelease();
		runAction(s);
	}
	//原始
	public void pandaNomal(float dt){
		setTexture(Textures.p_expression);
		setTextureRect(bo.rect6[0]);
	}
	//原始到吃
	public void preToEat(float dt){
		bo.libra.s1.initialFruit.l1.moveAction(1);
		bo.libra.s1.initialFruit.l2.moveAction(1);
		bo.libra.s2.laterFruit.r1.moveAction(2);
		bo.libra.s2.laterFruit.r2.moveAction(2);

		CallFunc cf = (CallFunc)CallFunc.make(new TargetSelector
		(this,"pandaEatting(float)",new Object[]{0f})).autoRelease();
		Sequence s = (Sequence)Sequence.make(DelayTime.make(0.6f), cf).autoRelease();
		runAction(s);
		
	}

}
