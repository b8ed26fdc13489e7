/*
 * An advertisement image fixed at (38, 135) with a bottom-left anchor, holding a target string
 * that is either a web address or an app package key. A press plays a click sound. On a release
 * inside its bounds, two analytics events are logged and the target is opened: a string starting
 * with "http" (which also covers "https") through an ACTION_VIEW intent, any other string by
 * launching the app if installed or opening its market page if not.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.box.bo.AppMarketBo;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class BoxLayer3_CarAd extends SYSprite{

	String ad_word_url;
	
	protected BoxLayer3_CarAd(Texture2D texture, String ad_word_url) {
		super(texture);
		setAnchor(0f,0f);
		setPosition(38, 135);
		this.ad_word_url = ad_word_url;
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		AudioManager.playEffect("box/raw/box_click.ogg");
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint point=Director.getInstance().convertToGL(event.getX(), event.getY());
		// Releases outside the sprite, such as after dragging off it, log nothing and open
		// nothing.
		if(hitTest(point.x, point.y)){
			Activity act=(Activity) Director.getInstance().getContext();
			
			//友盟统计车旁图片广告点击
			HashMap<String, String> data=new HashMap<String,String>();
			data.put("adword", "车开动时的图片广告");
			data.put("adUrl", ad_word_url);
			MobclickAgent.onEvent(Director.getInstance().getContext(), "box_car_ad_click_time", data);
			TCAgent.onEvent(Director.getInstance().getContext(), "Car_Ad_click", ad_word_url);
			
			// A null or empty target is still logged as a click but opens nothing.
			if(StringUtils.isNotEmpty(ad_word_url)){
				if(ad_word_url.startsWith("http")){
					Intent it=new Intent(Intent.ACTION_VIEW,Uri.parse(ad_word_url));
					act.startActivity(it);
				}else{
					String appKey = ad_word_url;
					if(!AppMarketBo.checkInstallApp(appKey)){
						AppMarketBo.launchAndroidMarket(appKey);
					}else{
						AppMarketBo.launchApp(appKey);
					}
				}
			}
		}
		return true;
	}

}
