/*
 * Sets up the welcome screen, with background, grass, sound toggle and the animated monkey and
 * panda, and moves on to a river scene once a choice is made. The layer calls the add methods to
 * build the scene; the monkey and panda receive this object so they can call goNextScene.
 * goNextScene locks input and sets isSceneChange before loading the next layer.
 */
package com.ralbetec.jalnoren.arithmetic.business;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.layer.WelcomeLayer;
import com.ralbetec.jalnoren.arithmetic.sprite.WelcomeMonkey;
import com.ralbetec.jalnoren.arithmetic.sprite.WelcomePanda;
import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.SoundBtn;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class WelcomeLayerBo extends SYBo{
	
	public WelcomeMonkey monkey;
	public WelcomePanda panda;
	public WelcomeLayer layer;
	/**
	 * Turned true by goNextScene as a scene change begins.
	 */
	public boolean isSceneChange=false;
	
	public WelcomeLayerBo(WelcomeLayer layer){
		super();
		this.layer=layer;
	}
	
	public void addBackground(){
		Sprite bg=(Sprite) Sprite.make(Textures.w_bg).autoRelease();
		bg.setPosition(400,240);
		layer.addChild(bg,1);
	}
	
	public void addSoundBtn(){
		// On an 800x480 layer this puts the button near (727, 432), in the top-right corner.
		SoundBtn soundBtn=SoundBtn.make(Textures.soundon, Textures.soundoff, 
				layer.getWidth()*10/11,layer.getHeight()/10*9);
		layer.addChild(soundBtn,1);
	}
	
	public void addGrass(){
		Sprite grass=(Sprite) Sprite.make(Textures.welcome_grass).autoRelease();
		grass.setPosition(400,78);
		// Z-order 10 draws the grass in front of the monkey and panda, which sit at 2.
		layer.addChild(grass	, 10);
	}
	
	public void addPandaAndMonkey(){
		/**
		 * 创建熊猫和猴子
		 */
		WYRect [] rect1=getWYRects("img/welcome/welcome_monkey.plist", Textures.welcome_monkey, new String[]{
				"m1.png","m2.png","m3.png","m4.png","m5.png","m6.png","m7.png","m8.png","m9.png"
		});		
		WYRect [] rect2=getWYRects("img/welcome/welcome_panda.plist", Textures.welcome_panda, new String[]{
				"p1.png","p2.png","p3.png"
		});		
		// The monkey starts on its ninth frame, rect1[8], and receives every frame for its
		// animation.
		monkey=(WelcomeMonkey) WelcomeMonkey.make(Textures.welcome_monkey, rect1[8], rect1,226, 144,this).autoRelease();
		layer.addChild(monkey,2);
		panda=(WelcomePanda) WelcomePanda.make(Textures.welcome_panda, rect2[0], rect2,583,144,this).autoRelease();
		layer.addChild(panda,2);

		// The monkey's animation begins 2.2 s after the sprites are added.
		layer.scheduleOnce(new TargetSelector(monkey,"runAnimation(float)",new Object[]{0f}),2.2f);
	}
	
	/**
	 * flag 1 loads MonkeyRiver and any other value loads PandaRiver, both through loadRiver.
	 */
	public void goNextScene(int flag){
		AudioManager.playEffect(R.raw.button_click, 3);
		AudioManager.stopBackgroundMusic();
		// Touch is disabled before the switch, so a second tap cannot start another scene change.
		layer.setTouchEnabled(false);
		isSceneChange=true;
		if(flag==1){
			gotoLayer(layer, "MonkeyRiver", "loadRiver",REALSE_ALL, LOADING);
		}
		else{
			gotoLayer(layer, "PandaRiver" , "loadRiver", REALSE_ALL,LOADING);
		}
	}
	

}
