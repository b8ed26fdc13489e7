/*
 * Panda sprite that, when touched, plays a greeting sound for Chinese, Japanese or any other
 * language and restarts its frame animation. The guidepost also calls playAnimate through
 * bo.panda.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.LanguageUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

import org.apache.commons.lang.StringUtils;

public class BoxLayer3_Panda extends SYSprite{

		public BoxLayer3_Panda(float x , float y){
			super(Textures.box_panda1,x,y);
			// Bottom-centre anchor, so (x, y) places the middle of the sprite's lower edge.
			this.setAnchor(0.5f, 0);
			this.setTouchEnabled(true);
		}
		
		@Override
		public boolean wyTouchesBegan(MotionEvent ev){
			
			if(LanguageUtil.isChinese()){
				AudioManager.playEffect("box/raw-zh/box_kiki.ogg");
			}else if(LanguageUtil.isJanpnese()){
				AudioManager.playEffect("box/raw-ja/box_kiki.ogg");
			}else{
				AudioManager.playEffect("box/raw/box_kiki.ogg");
			}
			
			playAnimate();
			
			
			return true;	
		}
		

		/**
		 * Stops any running animation and resets to the first frame, so repeated taps restart it.
		 * The stored background number for the language sets the frames, 0.3 s each: empty or "0"
		 * gives 5, "1" or "2" gives 4, and "3" gives 2. Any other value leaves frame 1 still.
		 */
		public void playAnimate(){
			this.stopAllActions();
			this.setTexture(Textures.box_panda1) ;
			String bgNo = SharedPreUtil.getValue("bg_"+DataBaseBo.getLanguage());
			if(StringUtils.isEmpty(bgNo)){
				playAnimate(0.3f, new Texture2D[]{Textures.box_panda1,Textures.box_panda2,Textures.box_panda3,Textures.box_panda4,Textures.box_panda5});
			}else{
				if("0".equals(bgNo)){
					playAnimate(0.3f, new Texture2D[]{Textures.box_panda1,Textures.box_panda2,Textures.box_panda3,Textures.box_panda4,Textures.box_panda5});
					
				}else if("1".equals(bgNo)){
					
					playAnimate(0.3f, new Texture2D[]{Textures.box_panda1,Textures.box_panda2,Textures.box_panda3,Textures.box_panda4});
					
				}else if("2".equals(bgNo)){
					
					playAnimate(0.3f, new Texture2D[]{Textures.box_panda1,Textures.box_panda2,Textures.box_panda3,Textures.box_panda4});
					
				}else if("3".equals(bgNo)){
					
					playAnimate(0.3f, new Texture2D[]{Textures.box_panda1,Textures.box_panda2});
					
				}
			}
			
			
				
		}

}
