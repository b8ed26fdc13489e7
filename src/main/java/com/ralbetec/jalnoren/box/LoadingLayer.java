/*
 * Shows a loading screen for three seconds, then switches to the layer named by the caller. The
 * constructor builds a white base layer and a background, and it stops the background music.
 * addLoading adds an animated car and a three-part progress bar, then schedules goLoading every
 * 0.05 s. goLoading moves the car and widens the bar until it stops itself. A one-shot timer then
 * calls gotoLayer to make the switch.
 */
package com.ralbetec.jalnoren.box;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.SYLayerAd;
import com.ralbetec.jalnoren.base.SYSprite;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class LoadingLayer extends SYLayerAd {
	SYSprite car, loading2;
	TargetSelector ts;
	int i;
	Texture2D[] carFrames = new Texture2D[] {BoxTextures.car1,BoxTextures.car2};
	
	public LoadingLayer(String layerName,String loadMethod){
		ColorLayer layer=(ColorLayer) ColorLayer.make(WYColor4B.make(255, 255, 255, 255)).autoRelease();
		addChild(layer);
		SYBo bo = new SYBo();
		bo.addBackground(BoxTextures.loadingbg, this);
		addLoading();
		AudioManager.stopBackgroundMusic();	
		// Runs once after 3.0 s. This matches the 60 goLoading ticks at 0.05 s each, so the bar
		// should be full when the switch happens.
		scheduleOnce(new TargetSelector(this, "gotoLayer(float,String,String)",
				new Object[] { 0.0f, layerName,loadMethod }), 3.0f);
	}
	
	public void addLoading(){
		car =new SYSprite(BoxTextures.car1, 200, 266);
		addChild(car);
		car.playAnimate(0.2f,carFrames, true);
		SYSprite loading = new SYSprite(BoxTextures.loading);
		loading.setPosition(236, 209);
		loading.setAnchor(0, 0);
		addChild(loading);
		
		loading2 = new SYSprite(BoxTextures.loading2);
		loading2.setPosition(236, 209);
		// A zero-size texture rect hides the filled bar at the start. goLoading then reveals it by
		// widening the rect.
		loading2.setTextureRect(WYRect.make(0, 0, 0F, 0F));
		loading2.setAnchor(0, 0);
		loading2.setColor(WYColor3B.make(213, 245, 54));
		// Z-order 5 draws the filled bar above the plain loading sprite and below loading1 at z
		// 10.
		addChild(loading2, 5);

		SYSprite loading1 = new SYSprite(BoxTextures.loading1);
		loading1.setPosition(236, 209);
		loading1.setAnchor(0, 0);
		addChild(loading1, 10);
		
		ts = new TargetSelector(this,"goLoading(float)",new Object[]{0.0f});
		schedule(ts, 0.05f);
	}
	
	/**
	 * The tick counter i advances by one on each call and is never reset. For i from 1 to 59, both
	 * the car's x position and the bar width grow by 5.38 per tick; at i = 30, for example, x =
	 * 361.4 and the width is 161.4.
	 */
	public void goLoading(float t){
		i++;
		if (i<60) {
			car.setPosition(200+i*5.38f, 266);
			loading2.setTextureRect(WYRect.make(0, 0, i*5.38f, 33F));	
		}else{
			unschedule(ts);
			loading2.setTextureRect(WYRect.make(0, 0, 323F, 33F));
		}
		
	}

	public void gotoLayer(float t,String layerName,String loadMethod) {
		SYBo bo = new SYBo();
		bo.gotoLayer(this, layerName, loadMethod,REALSE_ALL, LOADING_NOT);
	}

	@Override
	public ViewGroup.LayoutParams setADLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;// 放置位置：底部居中
		return lp;
	}
}
