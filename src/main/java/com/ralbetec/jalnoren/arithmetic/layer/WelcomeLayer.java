/*
 * Sets up the opening scene. After an update check it starts the music and has a WelcomeLayerBo
 * add the return button, background, grass, sound button, panda and monkey, then adds a
 * ShareNoAdBo view. Releasing a touch on the monkey calls goNextScene(1), and releasing it on the
 * panda calls goNextScene(2). The ad sits at the top centre.
 */
package com.ralbetec.jalnoren.arithmetic.layer;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.business.WelcomeLayerBo;
import com.ralbetec.jalnoren.base.SYLayerAd;
import com.ralbetec.jalnoren.box.bo.NetBo;
import com.ralbetec.jalnoren.share.ShareNoAdBo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;

public class WelcomeLayer extends SYLayerAd {
	WelcomeLayerBo bo;
	public WelcomeLayer(){
		super();
		bo = new WelcomeLayerBo(this);
		
		NetBo netBo = new NetBo();
		netBo.checkSingleAppUpdate(this);
		
		AudioManager.playBackgroundMusic(R.raw.panda_bg);
		//跳转
		setTouchEnabled(true);
		//加返回按钮
		bo.addReturnButton(this);
		//添加背景
		bo.addBackground();
		//添加草地
		bo.addGrass();
		//播放声音按钮
		bo.addSoundBtn();
		//熊猫和猴子
		bo.addPandaAndMonkey();		
		
		ShareNoAdBo sb = new ShareNoAdBo();
		sb.checkUpdate();
		sb.addView(this);
	}	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		// The monkey is tested first, so where the two sprites overlap the monkey takes the touch.
		if(bo.monkey.hitTest(p.x, p.y)){
			bo.goNextScene(1);
		}else if(bo.panda.hitTest(p.x, p.y)){
			bo.goNextScene(2);
		}
		return false;
	}
	
	@Override
	public ViewGroup.LayoutParams setADLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
				(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity =Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		return lp;
	}

}
