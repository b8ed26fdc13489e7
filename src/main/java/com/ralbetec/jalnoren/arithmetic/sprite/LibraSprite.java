/*
 * A seesaw sprite that tilts by an integer k and carries two hand children plus either a dot
 * marker or a panda, depending on which constructor builds it. rotateAction turns k into an angle,
 * runs a bouncing rotation, then branches on bo.animals. In mode 1 it schedules bo.readingEquation
 * and/or rotationCallBack. In other modes it moves the panda left, centre or right, records the
 * side in pandaLMR, and schedules rotationCallBack. rotationCallBack then makes fruit jump, plays
 * a failure animation that leads through encourage to judgmentEquation (which calls rotateAction
 * again), or rearranges num1..num4 on bo and schedules readingEquation.
 */
package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.Sounds;
import com.ralbetec.jalnoren.arithmetic.business.BaseLibraBo;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.ease.EaseBounceOut;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.Random;

public class LibraSprite extends com.wiyun.engine.nodes.Sprite {

	/**
	 * Target angle in degrees set by rotateAction; rotationCallBack reads it later, and 0 means
	 * the beam is level.
	 */
	public float rotate=0;
	float x,y;
	Texture2D tex;
	public BaseLibraBo bo;
	public LibraHandSprite s1,s2;
	public LibraPanda panda;
	public RotateTo rt;
	public int k;
	/**
	 * Full-texture variant: both hands are centred and drawn behind the beam (z -1), with a
	 * 1.2-scaled dot on top; it is added to bo.layer at the default z order.
	 */
	protected LibraSprite(Texture2D texture,float x,float y,BaseLibraBo bo) {
		super(texture);
		this.x=x;
		this.y=y;
		this.tex=texture;
		this.bo=bo;
		setPosition(x, y);
		bo.layer.addChild(this);

		s1=(LibraHandSprite) LibraHandSprite.make(Textures.m_monkey,WYRect.make(1, 282, 351, 82), 1,bo).autoRelease();
		s2=(LibraHandSprite) LibraHandSprite.make(Textures.m_monkey,WYRect.make(352, 282, 351, 82), 0,bo).autoRelease();
		s1.setPosition(getWidth()/2, getHeight()/2);
		s2.setPosition(getWidth()/2, getHeight()/2);
		addChild(s1,-1);
		addChild(s2,-1);
		Sprite s=(Sprite) com.wiyun.engine.nodes.Sprite.make(Textures.m_dot).autoRelease();
		s.setPosition(getWidth()/2, getHeight()/2);
		s.setScale(1.2f);
		addChild(s);
	}
	public static LibraSprite make(Texture2D texture,float x,float y,BaseLibraBo bo) {
		return new LibraSprite(texture,x,y,bo);
	}
	/**
	 * Rect variant: added at z 3, with hands at the left and right edges 20 above the middle,
	 * drawn above the beam (z 50), and the panda standing at the bottom centre (y 22) holding a
	 * reference back to this sprite.
	 */
	protected LibraSprite(Texture2D texture, WYRect rect,float x,float y,BaseLibraBo bo) {
		super(texture, rect);
		this.x=x;
		this.y=y;
		this.tex=texture;
		this.bo=bo;
		setPosition(x, y);
		bo.layer.addChild(this,3);
		s1=(LibraHandSprite) LibraHandSprite.make(texture,bo.rect1[2], 1,bo).autoRelease();
		s2=(LibraHandSprite) LibraHandSprite.make(texture,bo.rect1[2], 0,bo).autoRelease();
		s1.setPosition(0, getHeight()/2+20);
		s2.setPosition(getWidth(), getHeight()/2+20);
		addChild(s1,50);
		addChild(s2,50);
		panda=(LibraPanda) LibraPanda.make(Textures.p_move, bo.rect2[0], bo,this).autoRelease();
		panda.setPosition(getWidth()/2, 22);
		addChild(panda);
	}
	public static LibraSprite make(Texture2D texture, WYRect rect,float x,float y,BaseLibraBo bo) {
		return new LibraSprite(texture, rect,x,y,bo);
	}
	public void rotateAction(float delta,int k) {
		this.k=k;
		// Inside [-10,10] the angle is linear (k=4 gives -6); beyond that it is capped at ±15,
		// which equals -1.5·(±10), so the curve has no jump at the limits.
		if (k>=-10&&k<=10) {
			rotate=-1.5f*k;
		}else if (k<-10) {
			rotate=15;//右倾
		}else if (k>10) {
			rotate=-15;//左倾
		}
		if (bo.animals==1) {
			// Rotation runs for 1s from the current angle to the target, with bounce easing.
			rt=(RotateTo) RotateTo.make(1, getRotation(), rotate).autoRelease();
			runAction(EaseBounceOut.make(rt));
			AudioManager.playEffect(R.raw.monkey_hand,3);//动作声音
			// Balanced: shows num3 (rect index num3+20) in millions, reads the equation at 1.1s,
			// and calls rotationCallBack at 4.1s, after the reading.
			if (rotate==0) {
				bo.millions.setTextureRect(bo.rect[bo.num3+20]);
				bo.r=0;
				CallFunc fun=(CallFunc) CallFunc.make(new TargetSelector(bo, "readingEquation(float)", new Object[]{0f})).autoRelease();
				Sequence s=(Sequence) Sequence.make(DelayTime.make(1.1f), fun).autoRelease();
				runAction(s);
				//跳动的水果
				CallFunc fun1=(CallFunc) CallFunc.make(new TargetSelector(this, "rotationCallBack(float)", new Object[]{0f})).autoRelease();
				Sequence s1=(Sequence) Sequence.make(DelayTime.make(4.1f), fun1).autoRelease();
				runAction(s1);
			}else {
				CallFunc fun=(CallFunc) CallFunc.make(new TargetSelector(this, "rotationCallBack(float)", new Object[]{0f})).autoRelease();
				Sequence s=(Sequence) Sequence.make(DelayTime.make(1.1f), fun).autoRelease();
				runAction(s);
			}
		}else {
			// The hands get the opposite angle at once, so they stay level while the beam eases
			// over 1.2s.
			rt=(RotateTo) RotateTo.make((float)1.2, getRotation(), rotate).autoRelease();
			runAction(EaseBounceOut.make(rt));
			s1.setRotation(-rotate);
			s2.setRotation(-rotate);
			// For every panda move the walk starts after 0.5s and lasts 1.13s, and the turn hint
			// is scheduled at 0.5s.
			if (rotate==0) {//正中位置
				MoveTo to4=(MoveTo) MoveTo.make((float)1.13, panda.getPositionX(), panda.getPositionY(), getWidth()/2, getHeight()/2).autoRelease();
				Sequence s4=(Sequence) Sequence.make(DelayTime.make((float)0.5), to4).autoRelease();
				panda.runAction(s4); //延时移动到中间
				int result=2;
				// result is passed to the panda's turn hint; it becomes 0 only when all four numbers
				// are zero.
				if (bo.num1==0&&bo.num2==0&&bo.num3==0&&bo.num4==0) {
					result=0;
				}
				// pandaLMR holds 0 for left, 1 for centre and 2 for right; if the panda is already
				// centred, no hint is scheduled.
				if (panda.pandaLMR==0) {//如果panda在左边，到右边提示
					scheduleOnce(new TargetSelector(panda, "pandaMoveRigth(float , int)", new Object[]{0f,result}),0.5f);//延时转身
				}else if(panda.pandaLMR==2) {//如果panda在右边，到左边提示
					scheduleOnce(new TargetSelector(panda, "pandaMoveLeft(float , int)", new Object[]{0f,result}),0.5f);
				}
				panda.pandaLMR=1;
			}else if(rotate<0) {//向右排
				if (panda.pandaLMR==1) {//如果panda在中位，移到左边提示
					MoveTo to2=(MoveTo) MoveTo.make((float)1.13, panda.getPositionX(), panda.getPositionY(), 100, getHeight()/2).autoRelease();
					Sequence s2=(Sequence) Sequence.make(DelayTime.make((float)0.5), to2).autoRelease();
					panda.runAction(s2); //延时移动到左边
					scheduleOnce(new TargetSelector(panda, "pandaMoveLeft(float , int)", new Object[]{0f,0}),0.5f);//延时转身
				}else if (panda.pandaLMR==0) {//如果panda在左边，说不行
					scheduleOnce(new TargetSelector(panda, "pandaNONONO(float)", new Object[]{0f}),0.5f);
				}else if(panda.pandaLMR==2) {//如果panda在右边，到左边提示
					MoveTo to2=(MoveTo) MoveTo.make((float)1.13, panda.getPositionX(), panda.getPositionY(), 100, getHeight()/2).autoRelease();
					Sequence s2=(Sequence) Sequence.make(DelayTime.make((float)0.5), to2).autoRelease();
					panda.runAction(s2); //延时移动到左边
					scheduleOnce(new TargetSelector(panda, "pandaMoveLeft(float , int)", new Object[]{0f,1}),0.5f);//延时转身
				}
				panda.pandaLMR=0;
			}else if(rotate>0) {//向左排
				// Mirror of the negative case, using x = width-100 and pandaMoveRigth.
				if (panda.pandaLMR==1) {//如果panda在中位，移到右边
					MoveTo to3=(MoveTo) MoveTo.make((float)1.13, panda.getPositionX(), panda.getPositionY(), getWidth()-100, getHeight()/2).autoRelease();
					Sequence s3=(Sequence) Sequence.make(DelayTime.make((float)0.5), to3).autoRelease();
					panda.runAction(s3); //延时移动到右边
					scheduleOnce(new TargetSelector(panda, "pandaMoveRigth(float , int)", new Object[]{0f,0}),0.5f);//延时转身
				}else if(panda.pandaLMR==2) {//如果panda在右边，说不行
					scheduleOnce(new TargetSelector(panda, "pandaNONONO(float)", new Object[]{0f}),0.5f);
				}else if (panda.pandaLMR==0) {//如果panda在左边，到右边
					MoveTo to3=(MoveTo) MoveTo.make((float)1.13, panda.getPositionX(), panda.getPositionY(), getWidth()-100, getHeight()/2).autoRelease();
					Sequence s3=(Sequence) Sequence.make(DelayTime.make((float)0.5), to3).autoRelease();
					panda.runAction(s3); //延时移动到右边
					scheduleOnce(new TargetSelector(panda, "pandaMoveRigth(float , int)", new Object[]{0f,1}),0.5f);//延时转身
				}
				panda.pandaLMR=2;
			}
			CallFunc fun=(CallFunc) CallFunc.make(new TargetSelector(this, "rotationCallBack(float)", new Object[]{0f})).autoRelease();
			Sequence s=(Sequence) Sequence.make(DelayTime.make(2.5f), fun).autoRelease();
			runAction(s);
		}
	}

	/**
	 * Picks encourage sound 0 or 1 at random; only in animals mode 1 does it go on to
	 * judgmentEquation after 1s.
	 */
	public void encourage(float f) {//鼓励
		Random r=new Random();
		int i=r.nextInt(2);
		Sounds.playEncourage(1, i);
		if (bo.animals==1) {
			scheduleOnce(new TargetSelector(this, "judgmentEquation(float)", new Object[]{0f}),1.0f);
		}

	}
	/**
	 * Restores body over nobody, hides the second hand's later fruit, shows bo.hand at 1.5s, and
	 * re-tilts with k = num1+num2 at 0.7s. Setting isNomal stops rotationCallBack from replaying
	 * the failure animation after that tilt.
	 */
	public void judgmentEquation(float f) {//算式判断
		bo.nobody.setVisible(false);
		bo.body.setVisible(true);
		bo.libra.s2.laterFruit.setVisible(false);
		scheduleOnce(new TargetSelector(bo.hand, "show(float)", new Object[]{0f}),1.5f);
		bo.millions.setTextureRect(bo.rect[33]);
		scheduleOnce(new TargetSelector(this, "rotateAction(float,int)", new Object[]{0f,bo.num1+bo.num2}),0.7f);
		bo.isNomal=true;
	}
	public void fruitJump(float f) {//跳动的水果
		s1.fruitJump(1);
		s2.fruitJump(2);
	}
	/**
	 * Runs after each tilt; its behaviour depends on bo.animals and on whether rotate is 0.
	 */
	public void rotationCallBack(float f) {//转身执行后动作，计数，判错

		if (bo.animals==1) {
			if (rotate==0) {
				// Fruit jumps only when both the first hand's initial fruit and the second hand's
				// later fruit are visible.
				if (bo.libra.s1.initialFruit.isVisible()&&bo.libra.s2.laterFruit.isVisible()) {
					CallFunc fun=(CallFunc) CallFunc.make(new TargetSelector(this, "fruitJump(float)", new Object[]{0f})).autoRelease();
					Sequence s=(Sequence) Sequence.make(DelayTime.make(1.1f), fun).autoRelease();
					runAction(s);
				}

			}else {
				if (!bo.isNomal) {
					Sounds.playNumSounds(26);

					// Eight frames at 0.2s each take 1.6s, so encourage, scheduled at 1.8s, starts
					// after the animation.
					Animation a=new Animation(0, 0);
					a.addFrame(0.2f, bo.rect5[1], bo.rect5[2], bo.rect5[3], bo.rect5[4], bo.rect5[1], bo.rect5[2], bo.rect5[3], bo.rect5[4]);
					Animate animate=(Animate) Animate.make(a, true).autoRelease();
					bo.nobody.setVisible(true);
					bo.body.setVisible(false);
					bo.nobody.runAction(animate);
					CallFunc fun=(CallFunc) CallFunc.make(new TargetSelector(this, "encourage(float)", new Object[]{0f})).autoRelease();
					Sequence s=(Sequence) Sequence.make(DelayTime.make(1.8f), fun).autoRelease();//为了鼓励声音，延迟
					runAction(s);
				}
			}
		}else {
			if (rotate==0) {
				// All four numbers zero: return to touch input without reading anything.
				if (bo.num1==0&&bo.num2==0&&bo.num3==0&&bo.num4==0) {
					bo.preTouch();
				}else {
					// Shifts a lone value into the emptied slot; for example num1=3, num2=0
					// becomes num1=0, num2=3. num4 moves into num3 the same way.
					if (bo.num2==0) {
						bo.num2=bo.num1;
						bo.num1=0;
						bo.augend.setTextureRect(bo.rect[bo.num2+20]);
					}
					if (bo.num3==0) {
						bo.num3=bo.num4;
						bo.num4=0;
						bo.millions.setTextureRect(bo.rect[bo.num3+20]);
					}

					// equationP becomes 1 if any number is zero. It becomes 2 if one of num1/num2
					// and one of num3/num4 are both zero, which overrides 1. If no number is zero,
					// equationP keeps its previous value.
					if (bo.num1==0||bo.num2==0||bo.num3==0||bo.num4==0) {
						bo.equationP=1;
					}
					if ((bo.num1==0&&bo.num3==0)||(bo.num1==0&&bo.num4==0)||(bo.num2==0&&bo.num3==0)||(bo.num2==0&&bo.num4==0)) {
						bo.equationP=2;
					}

					//读算式函数
					CallFunc fun=(CallFunc) CallFunc.make(new TargetSelector(bo, "readingEquation(float)", new Object[]{0f})).autoRelease();
					Sequence s=(Sequence) Sequence.make(DelayTime.make((float)1.2), fun).autoRelease();
					runAction(s);
				}
			}else {
				// Any tilt in non-animal mode just returns to touch input.
				bo.preTouch();
			}
		}
	}
}
