/*
 * Runs the river-crossing number puzzle. addBridge places ten bridge planks at the sx/sy points
 * and hides five at random. addNumMenu fills a shuffled column of ten numbered fruits.
 * resetMenuFruit picks up a dragged fruit and moveEnd drops it, filling the hidden plank whose
 * index matches the fruit's number. After five fills, touch is switched off and the chosen animal
 * crosses a second later. addRipple must run first, because it stores the layer that every later
 * method draws on, and the rect/prect frame tables must already be loaded by the subclass.
 */
package com.ralbetec.jalnoren.arithmetic.business;

import android.media.MediaPlayer;

import com.ralbetec.jalnoren.arithmetic.DataManager;
import com.ralbetec.jalnoren.arithmetic.Main;
import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.Sounds;
import com.ralbetec.jalnoren.arithmetic.particle.ParticleFindOut_1;
import com.ralbetec.jalnoren.arithmetic.particle.ParticleFindOut_2;
import com.ralbetec.jalnoren.arithmetic.particle.ParticleFireworks_1;
import com.ralbetec.jalnoren.arithmetic.sprite.Bridge;
import com.ralbetec.jalnoren.arithmetic.sprite.Hand;
import com.ralbetec.jalnoren.arithmetic.sprite.MenuFruit;
import com.ralbetec.jalnoren.arithmetic.sprite.NumLayer;
import com.ralbetec.jalnoren.arithmetic.sprite.PassAnimal;
import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BaseRiverBo extends SYBo {
	public ParticleSystem particle1;
	public ParticleSystem particle2;
	public ParticleSystem particle3;
	public ParticleSystem particle4;
	public ParticleSystem particle5;
	public ParticleSystem particle6;
	public Texture2D string1;
	public Texture2D string2;
	public Texture2D string3;
	public Texture2D string4;
	public Texture2D string5;
	public Texture2D string6;
	public Texture2D string7;
	public Texture2D string8;
	public Texture2D string9;
	public Texture2D string10;
	public int count=0;
	public int animal=0;
	public boolean isTouch=false;
	public boolean isMove=false;
	public Bridge s0,s1,s2,s3,s4,s5,s6,s7,s8,s9,s10;
	public WYRect[] rect,prect;
	/**
	 * Both burst emitters are built here but only placed and fired by moveEnd when a fruit lands
	 * on its plank.
	 */
	public ParticleSystem emitter=ParticleFindOut_1.make();
	public ParticleSystem emitter1=ParticleFindOut_2.make();
	public PassAnimal pa;
	/**
	 * Set by resetMenuFruit and read by moveEnd, so a drop always refers to the last fruit picked
	 * up.
	 */
	public MenuFruit mf;//记录拖动的水果对象
	public MenuFruit[] mp;
	public Layer layer;
	public float[] sx = {203, 208, 267, 337, 389, 446, 523, 574, 560, 520, 530};//桥横坐标
	public float[] sy = {127.5f, 188.5f, 229.5f, 219.5f, 169.5f, 128.5f, 128.5f, 177.5f, 234.5f, 283.5f, 320.5f};//桥纵坐标
	/**
	 * Menu slot heights; each fruit is drawn 22.5 higher, so slot 1 sits at y 31.5.
	 */
	float[] y = {9,55,101,148,194,241,287,334,379,425};//水果纵坐标
	/**
	 * Fruit values 1 to 10; addNumMenu shuffles a copy so the menu order changes every round.
	 */
	int[] k = {1,2,3,4,5,6,7,8,9,10};
	public NumLayer numLayer;
	public MenuFruit p1,p2,p3,p4,p5,p6,p7,p8,p9,p10;
	public Hand hand;
	public Bridge[] bridge;
	public TargetSelector tar,ts;
	
	@Override
	public void addBackground(Texture2D texture2d,Layer layer){
		SYSprite background = new SYSprite(texture2d,true);
		background.setPosition(400,240);
		layer.addChild(background, 1);
		
		// Stopped before being added so nothing emits until moveEnd calls resetSystem at a plank.
		emitter.stopSystem();
		emitter1.stopSystem();
		layer.addChild(emitter, 3);
		layer.addChild(emitter1,3);
	}
	float scale_x=1;
	float scale_y=1;
	/**添加水波*/
	public void addRipple(Layer layer) {
		// Later methods use this stored layer rather than a parameter, so this call must come
		// before them.
		this.layer = layer;
		WYRect[] ri = getWYRects("img/riverLayer/ripple.plist", Textures.r_ripple, "1.png", "2.png", "3.png");
		Sprite ripple = Sprite.make(Textures.r_ripple, ri[0]);
		ripple.autoRelease();
		ripple.setScale(scale_x, scale_y);
		ripple.setPosition(400, 172);
		layer.addChild(ripple, 2);

		// Shows frames 2, 3, 1 at 0.5 s each and loops forever; the sprite starts on frame 1, so
		// the cycle runs smoothly.
		Animation animation = new Animation(0, 0.0f);
		animation.addFrame(0.5f, ri[1], ri[2], ri[0]);
		Animate animate = Animate.make(animation);
		animate.autoRelease();
		ripple.runAction(RepeatForever.make(animate));
	}
	/**添加桥水果*/
	public void addBridge(){
		// Plank n uses rect[n+2], the nth plank image in the subclass's table, and the nth
		// coordinate pair.
		s1=Bridge.make(Textures.r_part, rect[3], rect,sx[0],sy[0], this,1);
		s2=Bridge.make(Textures.r_part, rect[4], rect,sx[1],sy[1], this,2);
		s3=Bridge.make(Textures.r_part, rect[5], rect, sx[2],sy[2], this,3);
		s4=Bridge.make(Textures.r_part, rect[6],rect,sx[3],sy[3], this,4);
		s5=Bridge.make(Textures.r_part, rect[7], rect,sx[4],sy[4], this,5);
		s6=Bridge.make(Textures.r_part, rect[8],rect,sx[5],sy[5], this,6);
		s7=Bridge.make(Textures.r_part, rect[9], rect,sx[6],sy[6], this,7);
		s8=Bridge.make(Textures.r_part, rect[10],rect, sx[7],sy[7], this,8);
		s9=Bridge.make(Textures.r_part, rect[11], rect,sx[8],sy[8], this,9);
		s10=Bridge.make(Textures.r_part, rect[12], rect,sx[9],sy[9],this,10);
		bridge=new Bridge[]{s1,s2,s3,s4,s5,s6,s7,s8,s9,s10};
		Random r=new Random();
		int index=0;
		// Five distinct planks are hidden and their num is set to 0, which is the mark moveEnd
		// requires before a fruit can fill a gap.
		for(int i=0;i<5;i++){
			// Every bridge can be drawn; the retry loop skips one already hidden.
			index=r.nextInt(bridge.length);
			while(!bridge[index].isVisible()){
				index=r.nextInt(bridge.length);
			}
			bridge[index].setVisible(false);
			bridge[index].flow.setVisible(false);
			bridge[index].num=0;
		}
	}
	/**添加数字菜单*/
	public void addNumMenu(float f){
        float x = 768.5f;
		Sprite menu=Sprite.make(Textures.r_part, rect[24]);
		menu.autoRelease();
		menu.setPosition(x, 240);
		layer.addChild(menu,5);
		List<Integer> lp = new ArrayList<Integer>();
		 for (int i = 0; i < k.length; i++) {
			 lp.add(k[i]);
		 }
		 // Slot i gets value lp.get(i), drawn with rect[value+12]; for example, if the first value
		 // is 4, slot 1 shows rect[16] at y 31.5.
		 Collections.shuffle(lp);
		p1=MenuFruit.make(Textures.r_part, rect[lp.get(0)+12], rect,x,y[0]+22.5f,lp.get(0),1, this);
		p2=MenuFruit.make(Textures.r_part, rect[lp.get(1)+12], rect,x,y[1]+22.5f,lp.get(1),2, this);
		p3=MenuFruit.make(Textures.r_part, rect[lp.get(2)+12], rect,x,y[2]+22.5f,lp.get(2),3, this);
		p4=MenuFruit.make(Textures.r_part, rect[lp.get(3)+12], rect,x,y[3]+22.5f,lp.get(3),4, this);
		p5=MenuFruit.make(Textures.r_part, rect[lp.get(4)+12], rect,x,y[4]+22.5f,lp.get(4),5, this);
		p6=MenuFruit.make(Textures.r_part, rect[lp.get(5)+12], rect,x,y[5]+22.5f,lp.get(5),6, this);
		p7=MenuFruit.make(Textures.r_part, rect[lp.get(6)+12], rect,x,y[6]+22.5f,lp.get(6),7, this);
		p8=MenuFruit.make(Textures.r_part, rect[lp.get(7)+12], rect,x,y[7]+22.5f,lp.get(7),8, this);
		p9=MenuFruit.make(Textures.r_part, rect[lp.get(8)+12], rect,x,y[8]+22.5f,lp.get(8),9, this);
		p10=MenuFruit.make(Textures.r_part, rect[lp.get(9)+12], rect,x,y[9]+22.5f,lp.get(9),10, this);
		mp=new MenuFruit[]{p1,p2,p3,p4,p5,p6,p7,p8,p9,p10};
	}
	
	public void resetMenuFruit(MenuFruit mfruit) {
		// A fruit already placed on a plank is ignored. Otherwise it is snapped back to its home
		// point and raised to z 100 so it draws above other nodes while dragged.
		if(!mfruit.isAdd){
		mfruit.setTextureRect(mfruit.rect2[mfruit.num+2]);
		mfruit.setPosition(mfruit.x, mfruit.y);
		layer.reorderChild(mfruit, 100);
		mf=mfruit;
		Sounds.playNumSounds(mfruit.num);
		isTouch=true;
		}
	}
	public void moveEnd(CollisionDetector detector,Bridge[] bridge){
		// A fruit with value v only fits bridge[v-1], and only while that plank's num is still 0.
		// For example, fruit 7 must collide with bridge[6] at (523, 128.5).
		if(detector.isCollided(mf, bridge[mf.num-1], null)&&bridge[mf.num-1].num==0){
		    mf.setVisible(false);
		    // isAdd stops resetMenuFruit from picking this fruit up again.
		    mf.isAdd=true;
		    Sounds.playNumSounds(27);
		    bridge[mf.num-1].setVisible(true);
		    bridge[mf.num-1].flow.setVisible(true);
		    bridge[mf.num-1].setTextureRect(rect[mf.num+2]);
		    emitter.setPosition(sx[mf.num-1],sy[mf.num-1]);
		    emitter1.setPosition(sx[mf.num-1],sy[mf.num-1]);
		    emitter.resetSystem();
		    // The second burst starts 0.35 s after the first, at the same point.
		    layer.scheduleOnce(new TargetSelector(this, "particle(float)", new Object[]{0.0f}), 0.35f);
		    // Storing the fruit's value makes the num==0 test fail for any later drop on this
		    // plank.
		    bridge[mf.num-1].num=mf.num;
    	    count++;
    	    layer.setTouchEnabled(true);
    	    // Five planks were hidden, so the fifth fill completes the bridge and starts the
    	    // crossing after 1 s.
    	    if(count==5){
    		layer.setTouchEnabled(false); 
    		layer.scheduleOnce(new TargetSelector(this, "starToJump(float)", new Object[]{0.0f}), 1);
    	    }
		  }else{
			  mf.moveBack();
		  }
	}
	public void particle(float k){
		emitter1.resetSystem();
	}
	public void starToJump(float k){
		// animal 1 is the monkey; any other value takes the panda path.
		if(animal==1){
    	   pa.passMonkeyRiver(0, 0);
       }else{
    	   pa.passPandaRiver(0, 0);
       }
	}
	public void hand(){
		hand=(Hand)Hand.make(Textures.hand, -100,-100).autoRelease();
		hand.setVisible(false);
		layer.addChild(hand,50);
	}
	public void passRiverAnimal(int animal){
		this.animal=animal;
		// j = 0 marks the first narration, so playSound starts the polling that unlocks touch.
		tar = new TargetSelector(this, "playSound(float , int)", new Object[]{0.0f,0});
		if(animal==1){
			DataManager.mediaRiver = MediaPlayer.create((Main)Director.getInstance().getContext(), R.raw.monkey_river);
			pa=(PassAnimal)PassAnimal.make(Textures.mr_pass, prect[0],prect,sx, sy, this, animal).autoRelease();
		}else{
			DataManager.mediaRiver = MediaPlayer.create((Main)Director.getInstance().getContext(), R.raw.kiki_river);
			pa=(PassAnimal)PassAnimal.make(Textures.pr_pass, prect[0],prect,sx, sy, this, animal).autoRelease();
		}
		CallFunc cf=(CallFunc)CallFunc.make(tar).autoRelease();
		// Narration and the animal's pre-crossing start 2 s after the animal is added.
		Sequence s=(Sequence)Sequence.make(DelayTime.make(2), cf).autoRelease();
		layer.runAction(s);
		pa.setPosition(100,50);
		layer.addChild(pa,6);
	}
	public void rePlayExplain(){
		playSound(0.0f, 1);	
	}
	public void playSound(float k,int j){
		DataManager.mediaRiver.start();
		pa.prePassRiver(animal);
		// rePlayExplain passes 1, so replaying the narration does not schedule a second poller.
		if(j==0){
		ts = new TargetSelector(this, "layerTouch(float)", new Object[]{0.0f});
		layer.schedule(ts);
		}
	}
	public void layerTouch(float k){
		// Called every frame until the narration stops; it then enables touch once and unschedules
		// itself.
		if(!DataManager.mediaRiver.isPlaying()){
		layer.setTouchEnabled(true);
		layer.unschedule(ts);
		ts=null;
		}
	}
	/**
	 * Index of the first hidden plank, or -1 when all are shown; with planks 2 and 5 hidden it
	 * returns 1.
	 */
	public int bridgeNum(){
		for(int i=0;i<10;i++){
			if(!bridge[i].isVisible()){
				return i;
			}
		}
		return -1;
	}
	public MenuFruit menuFruit(){
		for(int i=0;i<10;i++){
			// Finds the fruit that fits the first gap (value index + 1). It returns null when
			// bridgeNum is -1, since no fruit has value 0.
			if(mp[i].num==bridgeNum()+1){
				return mp[i];
			}
		}
		return null;
	}
	public void handMove(float i){
		if(bridgeNum()<0)
			return;
		// The hand starts over the first gap. handJump gets a point at x 748.5 at that fruit's
		// height, and a point 20 above the gap.
		hand.setPosition(sx[bridgeNum()],sy[bridgeNum()]);
		hand.setVisible(true);
		hand.handJump(748.5f,menuFruit().getPositionY(),sx[bridgeNum()], sy[bridgeNum()]+20, 1);
	}
	public void libraScene(float k){
		// Number and encouragement sounds are loaded before the switch, since the next scene uses
		// them.
		Sounds.loadNumSounds();
		Sounds.loadEncourage();
		if(animal==1){
        gotoLayer(layer, "MonkeyLibra", "loadMonkeyLibra", REALSE_ALL, LOADING);
		}else{
		gotoLayer(layer, "PandaLibra", "loadPandaLibra", REALSE_ALL, LOADING);	
		}
		
	}
	/**添加粒子系统*/
	public void addParticle(){
		particle1=ParticleFireworks_1.make();
		particle2=ParticleFireworks_1.make();
		particle3=ParticleFireworks_1.make();
		particle4=ParticleFireworks_1.make();
		particle5=ParticleFireworks_1.make();
		particle6=ParticleFireworks_1.make();
		// Six bursts along an arc from x 430 to 630 in steps of 40, with y falling from 330 to 310
		// and rising back, alternating two textures.
		particle1.setPosition(430, 330);
		particle2.setPosition(470, 320);
		particle3.setPosition(510, 310);
		particle4.setPosition(550, 310);
		particle5.setPosition(590, 320);
		particle6.setPosition(630, 330);
		particle1.setTexture(Textures.findout_11);
		particle2.setTexture(Textures.findout_12);
		particle3.setTexture(Textures.findout_11);
		particle4.setTexture(Textures.findout_12);
		particle5.setTexture(Textures.findout_11);
		particle6.setTexture(Textures.findout_12);
		layer.addChild(particle1, 10);
		layer.addChild(particle2, 10);
		layer.addChild(particle3, 10);
		layer.addChild(particle4, 10);
		layer.addChild(particle5, 10);
		layer.addChild(particle6, 10);
		// Each system is stopped right after it is added, so it stays idle until playParticle
		// resets all six together.
		particle1.stopSystem();
		particle2.stopSystem();
		particle3.stopSystem();
		particle4.stopSystem();
		particle5.stopSystem();
		particle6.stopSystem();
	}
	public void playParticle(float i){
		AudioManager.playEffect(R.raw.river_particle, 3);
		particle1.resetSystem();
		particle2.resetSystem();
		particle3.resetSystem();
		particle4.resetSystem();
		particle5.resetSystem();
		particle6.resetSystem();
	}
}
