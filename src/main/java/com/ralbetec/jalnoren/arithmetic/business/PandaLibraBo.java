/*
 * Builds and drives the panda balance scene: it places the scale, starts timed hint hands, and
 * reacts when a number is dropped onto one of four plates. addLibra schedules the opening sequence
 * on the layer; showHand, showHand1 and shouHand2 then run as a chain two seconds apart and end by
 * calling preTouch. showSprite starts a drag by resetting the chosen plate's count. hitAction
 * records the dropped number for plates 1 to 4, shows it on the scale and schedules the scale's
 * rotateAction with the balance value k, all through state kept in BaseLibraBo.
 */
package com.ralbetec.jalnoren.arithmetic.business;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.Sounds;
import com.ralbetec.jalnoren.arithmetic.layer.PandaLibra;
import com.ralbetec.jalnoren.arithmetic.particle.ParticleFireworks_3;
import com.ralbetec.jalnoren.arithmetic.sprite.BambooShoots;
import com.ralbetec.jalnoren.arithmetic.sprite.FruitSprite;
import com.ralbetec.jalnoren.arithmetic.sprite.Hand;
import com.ralbetec.jalnoren.arithmetic.sprite.LibraSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class PandaLibraBo extends BaseLibraBo {
	
	/**
	 * The two hands shown together by showHand1 and hidden again by shouHand2.
	 */
	Hand hand1,hand2;
	public PandaLibra layer;
	
	public PandaLibraBo(PandaLibra layer){
		super();
		this.layer=layer;
	}
	
	/**
	 * The panda smiles at 3.5 s and the first hint hand appears at 4.85 s, while seleteS2Position
	 * is scheduled to repeat rather than run once.
	 */
	public void addLibra(){
		Sprite base=(Sprite) Sprite.make(Textures.p_part, rect1[0]).autoRelease();
		base.setPosition(383.5f,135.5f);
		layer.addChild(base,2);
		libra = (LibraSprite) LibraSprite.make(Textures.p_part, rect1[3], 385.0f,
				168.0f,this).autoRelease();
		
		sprite=(FruitSprite) FruitSprite.make(Textures.m_part, rect[1], 0,0,this,1).autoRelease();
		layer.scheduleOnce(new TargetSelector(libra.panda, "pandaSmile(float)", new Object[] { 0f }),3.5f);
		layer.schedule(new TargetSelector(this,"seleteS2Position(float , int)",new Object[]{0f,2}));
		layer.scheduleOnce(new TargetSelector(this,"showHand(float)",new Object[]{0f}),4.85f);
		
		// The fireworks particle system is added and stopped at once, so it stays idle until
		// restarted.
		ps2=ParticleFireworks_3.make();
		layer.addChild(ps2);
		ps2.stopSystem();
	}

	/**
	 * whichPlate must be 1 to 4, because bambooSprite is used after the switch and only those
	 * cases set it.
	 */
	public void hitAction(int whichPlate){	
		BambooShoots bambooSprite = null;
		// Any rotation still running is stopped before a new one is scheduled below.
		if(libra.rt!=null){
			libra.stopAllActions();
		}
		isNomal=false;
		sprite.setVisible(false);
		sprite.ps.stopSystem();
		invisibleBamboo();
		switch (whichPlate) {
		case 1:
			bambooSprite=libra.s1.initialFruit.l1;
			// The digit frame sits 20 entries past the number; for num 3 this is rect[23].
			addend.setTextureRect(rect[num+10+10]);			
			num1=num;
			break;

		case 2:
			bambooSprite=libra.s1.initialFruit.l2;			
			augend.setTextureRect(rect[num+10+10]);		
			num2=num;
			break;

		case 3:
			bambooSprite=libra.s2.laterFruit.r1;
			millions.setTextureRect(rect[num+10+10]);
			num3=num;
			break;

		case 4:
			bambooSprite=libra.s2.laterFruit.r2;
			millions1.setTextureRect(rect[num+10+10]);			
			num4=num;
			break;
		}
		AudioManager.playEffect(R.raw.blink, 3);
		bambooSprite.bambooSprite.setVisible(true);
		// The bamboo frame uses num+9, so num 3 selects rect[12].
		bambooSprite.bambooSprite.setTextureRect(rect[num+10-1]);

		bambooSprite.ps.resetSystem();
		// Plates 1 and 2 count positive and plates 3 and 4 negative: with 3, 2, 4 and 1 this gives
		// 3+2-4-1 = 0.
		k=num1+num2-num3-num4;
		
		// rotateAction receives k 0.7 s after the drop.
		layer.scheduleOnce(new TargetSelector(libra, "rotateAction(float,int)",
					new Object[] {0f,k }), 0.7f);
	}
	
	
	/**
	 * The hand starts at x 80 and glides to x 742.5 over 2 s; showHand1 follows 2 s later, about
	 * 6.85 s after addLibra.
	 */
	public void showHand(float t){
		hand = (Hand) Hand.make(Textures.m_part, rect[34], 85, 49.5f,0).autoRelease();
		hand.setPosition(80,49.5f);
		layer.addChild(hand,50);
		MoveTo mt=(MoveTo) MoveTo.make(2f,49.5f,85.0f,742.5f,85.0f).autoRelease();
		hand.runAction(mt);
		layer.scheduleOnce(new TargetSelector(this,"showHand1(float)",new Object[]{0f}),2f);
	}
	
	/**
	 * Replaces the moving hand with two still hands; shouHand2 runs 2 s later.
	 */
	public void showHand1(float t){
		hand.setVisible(false);
		hand1= (Hand) Hand.make(Textures.m_part, rect[34], 180, 230f,1).autoRelease();
		layer.addChild(hand1,50);
		hand2=(Hand)Hand.make(Textures.m_part,rect[35],595,230f,1).autoRelease() ;
		layer.addChild(hand2,50);
		layer.scheduleOnce(new TargetSelector(this,"shouHand2(float)",new Object[]{0f}),2f);
	}
	
	/**
	 * Hides both hands and calls preTouch, about 8.85 s after addLibra.
	 */
	public void shouHand2(float t){
		hand1.setVisible(false);
		hand2.setVisible(false);
		preTouch();
	}
	
	/**
	 * Starts a drag: the picked sprite s is hidden and the shared drag sprite takes its frame at
	 * p, with plateNum 5 selecting rect[14].
	 */
	public void showSprite(int plateNum,WYPoint p,Sprite s,int flag){
		isAdd=true;
		isBamboo=true;
		s.setVisible(false);
		Sounds.playNumSounds(plateNum);
		sprite.setTextureRect(rect[plateNum+10-1]);
		sprite.setPosition(p.x,p.y);
		sprite.setVisible(true);
		// The current number and the count of plate flag restart at zero; a flag outside 1 to 4
		// resets only num.
		num=0;
		switch (flag) {
		case 1:
			num1 = 0;
			break;
		case 2:
			num2 = 0;
			break;
		case 3:
			num3 = 0;
			break;
		case 4:
			num4 = 0;
			break;
		}
	}
	


}
