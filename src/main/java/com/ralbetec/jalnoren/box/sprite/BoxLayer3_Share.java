/*
 * Share button: a press plays a click, logs a TalkingData event and opens the system chooser for a
 * plain-text send, with subject, body and chooser title taken from string resources.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.base.SYSprite;
import com.tendcloud.tenddata.TCAgent;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class BoxLayer3_Share extends SYSprite{

		public BoxLayer3_Share(Texture2D tex, float x, float y){
			super(tex , x , y);
			this.setTouchEnabled(true);
		}
		
		@Override
		public boolean wyTouchesBegan(MotionEvent ev){
			
			AudioManager.playEffect("box/raw/box_click.ogg");
			TCAgent.onEvent(Director.getInstance().getContext(), "Share_click");
			Resources res = Director.getInstance().getContext().getResources();
			// Any exception here, such as a context that is not an Activity or no app able to take
			// the send, is printed, and the touch still counts as handled.
			try
			{
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.SUBJECT", res.getString(R.string.txt_title));
				intent.putExtra("android.intent.extra.TEXT", res.getString(R.string.txt_sms));
				((Activity)Director.getInstance().getContext()).startActivity(Intent.createChooser(intent, res.getString(R.string.txt_popName)));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return true;
		}
		
		/**
		 * Sharing fires on press, so the release only claims the touch.
		 */
		@Override
		public boolean wyTouchesEnded(MotionEvent ev){
			
			return true;	
		}

}
