/*
 * Moves a character sprite across a river in steps, one landing point at a time. Each crossing
 * method sends the sprite to point k of sx/sy while playing frames chosen by k. While k is below
 * 10 it schedules a spoken number and then a call to itself with k+1. At k 10 it plays a closing
 * animation and hands off to bo for particles and the scene change. Frames are read from prect by
 * fixed index, so its length must cover the highest index each method reads.
 */
package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.Sounds;
import com.ralbetec.jalnoren.arithmetic.business.BaseRiverBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.JumpTo;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class PassAnimal extends SYSprite {

	public static PassAnimal make(Texture2D tex, WYRect rect,WYRect[] prect,float[] sx,float[] sy,BaseRiverBo bo,int animal) {		
		return new PassAnimal(tex, rect,prect,sx,sy,bo,animal);
	}
	/**
	 * Receives the closing sound, the particle call and the scene-change call when a crossing
	 * reaches step 10.
	 */
	BaseRiverBo bo;
	/**
	 * Frame rectangles in the texture, read by fixed index: the monkey crossing reads up to index
	 * 26, the panda crossing up to 42.
	 */
	WYRect[] prect;
	/**
	 * Landing coordinates indexed by step k; both crossing methods read index 10, so each array
	 * needs at least 11 entries.
	 */
	float[] sx,sy;
	int animal;
	
	public PassAnimal(Texture2D tex, WYRect rect,WYRect[] prect,float[] sx,float[] sy,BaseRiverBo bo,int animal) {
		super(tex, rect);
		this.bo=bo;
		this.prect=prect;
		this.sx=sx;
		this.sy=sy;
		this.animal=animal;
		// Anchors the sprite at its bottom edge, so each sy value places the sprite's base.
		setAnchorY(0);
	}
	
	/**
	 * 准备过河
	 * @param animal
	 */
	public void prePassRiver(int animal){
		// animal 1 replays frames 0-4 twice; any other value plays frames 0-12, so prect needs at
		// least 13 entries.
		if(animal==1){
			// The parameter, not the animal field, chooses the branch.
			Animation anima=new Animation(0, 0);
			anima.addFrame(0.1f,prect[0],prect[1],prect[2],prect[3],prect[4], prect[0],prect[1],prect[2],prect[3],prect[4]);
			Animate animat=Animate.make(anima, true);
			// After the 0.7 s wait, ten frames at 0.1 s play for 1.0 s; the other branch's 13
			// frames take 1.3 s.
			Sequence sqe=(Sequence) Sequence.make(DelayTime.make(0.7f), animat).autoRelease();
			runAction(sqe);
		}else{
			Animation anima=new Animation(0, 0);
			anima.addFrame(0.1f,prect[0],prect[1],prect[2],prect[3],prect[4], prect[5],prect[6],prect[7],prect[8],prect[9], 
					prect[10],prect[11],prect[12]);
			Animate animat=Animate.make(anima, true);
			Sequence sqe=(Sequence) Sequence.make(DelayTime.make(0.7f), animat).autoRelease();
			runAction(sqe);
		}
	}

	/**
	 * 猴子过河
	 * @param dt
	 * @param k
	 */
	public void passMonkeyRiver(float dt,int k) {
		AudioManager.playEffect(R.raw.jump, 3);
		Animation animation=new Animation(0, 0);
		Animate animate=null;
		// Steps 3 to 6 use the second frame set 16-26. At k 3 the take-off uses the usual frames
		// 5-10 and the landing uses 22-26. At k 6 the take-off uses 16-21 and the landing goes
		// back to the usual 11-15. At k 4 and 5 only the second set plays, and any other k, such
		// as 0 or 9, plays 5-15.
		if(k>=3&&k<=6){
			if(k==3){
				// Shows the starting frame at once rather than waiting for the first animation
				// tick.
				this.setTextureRect(prect[5]);
				animation.addFrame(0.05f,prect[5],prect[6],prect[7],prect[8],prect[9],prect[10],
						prect[22],prect[23],prect[24],prect[25],prect[26]); 
				animate=Animate.make(animation,true);
			}else if(k==6){
				this.setTextureRect(prect[16]);
				animation.addFrame(0.05f,prect[16],prect[17],prect[18],prect[19],prect[20],prect[21],
						prect[11],prect[12],prect[13],prect[14],prect[15]); 
				animate=Animate.make(animation,true);
			}else if(k==4||k==5){
				this.setTextureRect(prect[16]);
				animation.addFrame(0.05f,prect[16],prect[17],prect[18],prect[19],prect[20],prect[21],
						prect[22],prect[23],prect[24],prect[25],prect[26]); 
				animate=Animate.make(animation,true);
				}
		}else{
			this.setTextureRect(prect[5]);
			animation.addFrame(0.05f,prect[5],prect[6],prect[7],prect[8],prect[9],prect[10],
					prect[11],prect[12],prect[13],prect[14],prect[15]); 
			animate=Animate.make(animation,true);
		}
		// A single hop of height 10 from the current position to point k. It starts after a 0.15 s
		// delay and lasts 0.3 s, ending at 0.45 s, while the 11 frames at 0.05 s run until 0.55 s.
		JumpTo mTo=(JumpTo) JumpTo.make(0.3f, this.getPositionX(), this.getPositionY(),  sx[k], sy[k], 10, 1).autoRelease();
		Sequence sq=(Sequence) Sequence.make(DelayTime.make(0.15f), mTo).autoRelease();
		Spawn sp=(Spawn) Spawn.make(animate, sq).autoRelease();
		this.runAction(sp);
		// Each call schedules the next with k+1 until k reaches 10; a chain started at 0 lands on
		// points 0 through 10.
		if(k<10){
			// The number k+1 is spoken at 0.6 s, after the landing, and the next hop starts at
			// 1.45 s, so each step takes 1.45 s.
			CallFunc cf1=(CallFunc) CallFunc.make(new TargetSelector(this, "playNumMusic(float , int)", new Object[]{0f,k+1})).autoRelease();
			CallFunc cf=(CallFunc) CallFunc.make(new TargetSelector(this, "passMonkeyRiver(float , int)", new Object[]{0f,k+1})).autoRelease();
			Sequence s1=(Sequence) Sequence.make(DelayTime.make(0.6f), cf1).autoRelease();
			Sequence s2=(Sequence) Sequence.make(DelayTime.make(1.45f), cf).autoRelease();
			Spawn s=(Spawn) Spawn.make(s1, s2).autoRelease();
			this.runAction(s);
		}else{
			// Last step: the celebration frames start 1 s in, particles start at 0.95 s and bo
			// changes scene at 4.4 s.
			Animation anima=new Animation(0, 0);
			anima.addFrame(0.1f,prect[0],prect[1],prect[2],prect[3],prect[4], prect[0],prect[1],prect[2],prect[3],prect[4]);
			Animate animat=Animate.make(anima, true);
			Sequence sqe=(Sequence) Sequence.make(DelayTime.make(1f), animat).autoRelease();
			this.runAction(sqe);
			bo.playEffect(R.raw.monkey_happy1, 0.6f);
			CallFunc cf1=(CallFunc) CallFunc.make(new TargetSelector(bo, "playParticle(float)", new Object[]{0f})).autoRelease();
			CallFunc cf=(CallFunc) CallFunc.make(new TargetSelector(bo, "libraScene(float)", new Object[]{0f})).autoRelease();
			Sequence s1=(Sequence) Sequence.make(DelayTime.make(0.95f), cf1).autoRelease();
			Sequence s2=(Sequence) Sequence.make(DelayTime.make(4.4f), cf).autoRelease();
			Spawn s=(Spawn) Spawn.make(s1, s2).autoRelease();
			this.runAction(s);
		}
	}

	/**
	 * 熊猫过河
	 * @param dt
	 * @param k
	 */
	public void passPandaRiver(float dt,int k) {
		// Runs the same chain as passMonkeyRiver, but with a straight MoveTo instead of a hop and
		// 15-frame sets from prect 13-42. The second set, 28-42, covers steps 3 to 6 in the same
		// pattern.
		AudioManager.playEffect(R.raw.jump, 3);
		Animation animation=new Animation(0, 0);
		Animate animate=null;
		if(k>=3&&k<=6){
			if(k==3){
				this.setTextureRect(prect[13]);
				animation.addFrame(0.05f,prect[13],prect[14],prect[15],prect[16],prect[17],prect[18],prect[19],
						prect[35],prect[36],prect[37],prect[38],prect[39],prect[40],prect[41],prect[42]); 
				animate=Animate.make(animation,true);
			}else if(k==6){
				this.setTextureRect(prect[28]);
				animation.addFrame(0.05f,prect[28],prect[29],prect[30],prect[31],prect[32],prect[33],prect[34],
						prect[20],prect[21],prect[22],prect[23],prect[24],prect[25],prect[26],prect[27]); 
				animate=Animate.make(animation,true);
			}else if(k==4||k==5){
				this.setTextureRect(prect[28]);
				animation.addFrame(0.05f,prect[28],prect[29],prect[30],prect[31],prect[32],prect[33],prect[34],
						prect[35],prect[36],prect[37],prect[38],prect[39],prect[40],prect[41],prect[42]); 
				animate=Animate.make(animation,true);				
			}
		}else{
			this.setTextureRect(prect[13]);
			animation.addFrame(0.05f,prect[13],prect[14],prect[15],prect[16],prect[17],prect[18],prect[19],
					prect[20],prect[21],prect[22],prect[23],prect[24],prect[25],prect[26],prect[27]); 
			animate=Animate.make(animation,true);		
		}
		// The slide starts after a 0.25 s delay and ends at 0.55 s; the 15 frames at 0.05 s last
		// 0.75 s.
		MoveTo mTo=(MoveTo) MoveTo.make(0.3f, this.getPositionX(), this.getPositionY(), sx[k], sy[k]).autoRelease();
		Sequence sq=(Sequence) Sequence.make(DelayTime.make(0.25f), mTo).autoRelease();
		Spawn sp=(Spawn) Spawn.make(animate, sq).autoRelease();
		this.runAction(sp);
		if(k<10){
			CallFunc cf1=(CallFunc) CallFunc.make(new TargetSelector(this, "playNumMusic(float , int)", new Object[]{0f,k+1})).autoRelease();
			CallFunc cf=(CallFunc) CallFunc.make(new TargetSelector(this, "passPandaRiver(float , int)", new Object[]{0f,k+1})).autoRelease();
			// The number is spoken at 0.8 s and the next step starts at 1.65 s.
			Sequence s1=(Sequence) Sequence.make(DelayTime.make(0.8f), cf1).autoRelease();
			Sequence s2=(Sequence) Sequence.make(DelayTime.make(1.65f), cf).autoRelease();
			Spawn s=(Spawn) Spawn.make(s1, s2).autoRelease();
			this.runAction(s);
		}else{
			Animation anima=new Animation(0, 0);
			// The closing animation plays frames 0-12 at 0.1 s each, 1.3 s in total, after a 0.7 s
			// wait.
			anima.addFrame(0.1f,prect[0],prect[1],prect[2],prect[3],prect[4], prect[5],prect[6],prect[7],prect[8],prect[9],prect[10],prect[11],prect[12]);
			Animate animat=Animate.make(anima, true);
			Sequence sqe=(Sequence) Sequence.make(DelayTime.make(0.7f), animat).autoRelease();
			this.runAction(sqe);
			AudioManager.playEffect(R.raw.panda_happy, 3);
			CallFunc cf1=(CallFunc) CallFunc.make(new TargetSelector(bo, "playParticle(float)", new Object[]{0f})).autoRelease();
			CallFunc cf=(CallFunc) CallFunc.make(new TargetSelector(bo, "libraScene(float)", new Object[]{0f})).autoRelease();
			Sequence s1=(Sequence) Sequence.make(DelayTime.make(0.95f), cf1).autoRelease();
			Sequence s2=(Sequence) Sequence.make(DelayTime.make(4.4f), cf).autoRelease();
			Spawn s=(Spawn) Spawn.make(s1, s2).autoRelease();
			this.runAction(s);
		}
	}
	
	/**
	 * 念数字音效
	 * @param dt
	 * @param k
	 */
	public void playNumMusic(float dt,int k){
		// dt is not read; the float only matches the signature named by the selectors that
		// schedule this method.
		Sounds.playNumSounds(k);
	}
	
}
