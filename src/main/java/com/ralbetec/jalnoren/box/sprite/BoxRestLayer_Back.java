/*
 * Back button on the rest screen. Pressing dims and shrinks it and silences the panda's voice
 * clips. Release restores it, then either opens an unlock dialog over the rest layer or, if the
 * finger is still on the button, leaves the rest scene after resetting the play-time count.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYButton;
import com.ralbetec.jalnoren.base.SYLayer;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.LanguageUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxTextures;
import com.ralbetec.jalnoren.box.bo.RestBo;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class BoxRestLayer_Back extends SYSprite {
	/**
	 * Rest layer passed in; it is disabled while the unlock dialog shows and re-enabled by
	 * closeUnlockLayer.
	 */
	SYLayer layer;
	SYLayer unlockLayer;

	public BoxRestLayer_Back(SYLayer layer) {
		super(Textures.box_rest_back);
		this.layer=layer;
		setPosition(96f, 422f);
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		AudioManager.playEffect("box/raw/box_click.ogg");
		// The panda's voices, short and long, in the folder of the device language.
		String voice = LanguageUtil.isChinese() ? "box/raw-zh/" : (LanguageUtil.isJanpnese() ? "box/raw-ja/" : "box/raw/");
		AudioManager.stopEffect(voice + "box_rest_short.ogg");
		AudioManager.stopEffect(voice + "box_rest.ogg");
		setColor(WYColor3B.make(150, 150, 150));
		// Shrinks to 5/6, and wyTouchesEnded multiplies by 6/5, so the pair must stay matched or
		// the button drifts in size; for example, 1.0 becomes 0.833, then 1.0 again.
		setScale(getScale()/6f*5f);
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		setColor(WYColor3B.make(255, 255, 255));
		setScale(getScale()/5f*6f);
		if(RestBo.unlockEnabled){
			int base_width=800;//画布
			int base_height=480;//画布
			
			layer.setEnabled(false);
			
			//对话框
			unlockLayer=new SYLayer();
			unlockLayer.addChild(ColorLayer.make(WYColor4B.make(125, 125, 125, 125)));
			SYSprite bg=new SYSprite(Textures.box_rest_unlock_bg,400,240);
			unlockLayer.addChild(bg);
			
			//解锁词条
			SYSprite word=new SYSprite(Textures.box_rest_unlock_word,base_width*0.38f,240);
			unlockLayer.addChild(word);
			
			//提示数量
			SYSprite time=new SYSprite(Textures.box_rest_unlock_num);
			time.setPosition(base_width*0.33f, 240);
			if(LanguageUtil.isJanpnese()){
				// The Japanese layout moves the count to (192, 288) instead of (264, 240).
				time.setPosition(base_width*0.24f, base_height*0.6f);
			}
			unlockLayer.addChild(time);
			
			//按钮-关闭
			SYButton btn=SYButton.make(Textures.box_rest_unlock_close, new TargetSelector(this, "closeUnlockLayer(float)", new Object[]{0f}));
			btn.setPosition(base_width*0.75f, base_height*0.67f);
			unlockLayer.addChild(btn);
			
			BoxRestLayer_Unlock unLock=new BoxRestLayer_Unlock(base_width*0.61f, 240);
			unlockLayer.addChild(unLock);
			
			
			// The dialog is added to the rest layer's parent rather than to the disabled layer
			// itself.
			layer.getParent().addChild(unlockLayer);
		}else{
			
			WYPoint point=Director.getInstance().convertToGL(event.getX(), event.getY());
			// Only a release still over the button exits; sliding off cancels.
			if(hitTest(point.x, point.y )) {
				BoxTextures.unloadBoxRestLayer();
				AudioManager.resumeBackgroundMusic();
				//若存在sd卡，重置时间
				if(SDCardUtil.checkFileExist(BoxConst.SDCARD_ROOT_PATH, "playtime.ini")){
					// Overwrites the stored start time with the current milliseconds, but only
					// when the file already exists.
					SDCardUtil.writeContent2SDCard(System.currentTimeMillis()+"", BoxConst.SDCARD_ROOT_PATH, "playtime.ini");
				}
				
				//开启第一次时间记数bo类
				RestBo restBo = new RestBo();
				restBo.startCountTime();
				Director.getInstance().popScene();
			}
		}
		
		
		return true;
	}

	public void closeUnlockLayer(float f){
		// Assumes the dialog was built, which holds because only its own close button calls this.
		unlockLayer.getParent().removeChild(unlockLayer, false);
		layer.setEnabled(true);
	}
}
