/*
 * Builds the first box's main screen and turns a horizontal swipe, or a tap on the next-station
 * sprite, into a move to the next station. The constructor starts music and update checks, then
 * builds the scene through BoxLayer3Bo. The database stays open only across the calls that need
 * it. The touch handlers share touchx and isMoving: began records the start and resets the flag,
 * moved sets the flag, and ended decides. No move happens while the app info dialog, found by
 * bo.appinfo_tag, is a child.
 */
package com.ralbetec.jalnoren.box;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYLayer;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.ralbetec.jalnoren.box.bo.AdBo;
import com.ralbetec.jalnoren.box.bo.BoxLayer3Bo;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.ralbetec.jalnoren.box.bo.IoBo;
import com.ralbetec.jalnoren.box.bo.NetBo;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_GuidePost;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;

/**
 * BabyBus盒子 第三层 主层
 */
public class BoxLayer3 extends SYLayer implements BoxConst
{
	BoxLayer3Bo bo;
	
	/**
	 * X at touch start, in GL coordinates.
	 */
	float touchx=0;
	boolean isMoving=false;
			
	public BoxLayer3()
	{
		bo=new BoxLayer3Bo(this);
		AudioManager.playBackgroundMusic("box/raw/box_bg.ogg", false, -1);
		
		//检测更新
		NetBo netBo=new NetBo();
		netBo.checkAppUpdate();
		
		//检测广告更新
		AdBo adBo=new AdBo();
		adBo.checkADUpdate();
		
		//添加盒子第3层背景
		bo.addBoxLayer3Bg();
		
		//添加分享按钮
		bo.addShareBtn();
		
		//添加Go标志
		bo.addGoImage();
		
		//添加主要按钮图标
		bo.addCar();
		
		//添加熊猫和小鸟
		bo.addPandaAndBird();
		
		//path 2
		DataBaseBo.openOrCreateDatabase2();
				
		// Database 2 must stay open from here through showNotInstallIcon; it is closed right
		// after.
		int currentLevel = DataBaseBo.getAppType2(IoBo.PACKAGE_NAME);
		
		//添加车站和导游牌
		bo.addGuidepost(currentLevel);
		
		//更新页
		bo.addAppScrollerLayer(currentLevel);
		
		//添加未安装icon
		bo.showNotInstallIcon();
		
		//close path 2
		DataBaseBo.closeDatabase2();
		
		//添加关于按钮
		bo.addAboutBtn(KNOW);

		//添加下载按钮
		bo.addDownloadAllBtn();

		//添加商城
		bo.addbabyMall();
						
		setTouchEnabled(true);		
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event)
	{
		// Reset on every new touch so a previous swipe does not carry over.
		isMoving=false;
		WYPoint wy=Director.getInstance().convertToGL(event.getX(), event.getY());
		touchx=wy.x;
				
		return false;
	}
	
	@Override
	public boolean wyTouchesMoved(MotionEvent event)
	{
		WYPoint wy=Director.getInstance().convertToGL(event.getX(), event.getY());
		
		// For example, a start at x=100 and a move to x=125 gives 25 > 20, so the gesture counts
		// as a swipe. The flag stays set until the next touch begins.
		if(Math.abs(wy.x-touchx)>20)
			isMoving=true;
		
		return false;
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event)
	{
		WYPoint wy=Director.getInstance().convertToGL(event.getX(), event.getY());
		
		System.out.println("BoxLayer3 touched");
		
		// A swipe in either direction leads to the same next station.
		if(isMoving&&getChild(bo.appinfo_tag)==null)    //手指有滑动，并且appinfo对话框没弹出来
		{
			slide2Next();
		}
		else
		{
			if(bo.nextstation.hitTest(wy.x, wy.y)&&getChild(bo.appinfo_tag)==null)
			{
				AudioManager.playEffect("box/raw/box_click.ogg");
				slide2Next();
			}
		}
		
		return false;
	}
	
	/**
	 * Go到下一站
	 */
	public void slide2Next()
	{
		//友盟自定义统计
		MobclickAgent.onEvent(Director.getInstance().getContext(), "box_nextstation_flip_time");
		//TD自定义统计
		TCAgent.onEvent(Director.getInstance().getContext(), "Flip_NextStation");
		
		// Needs "box/guidepost.plist" to be loaded through SYZwoptexManager; otherwise the frame
		// rect is all zeros.
		BoxLayer3_GuidePost other=new BoxLayer3_GuidePost(bo, Textures.box_guidepost, SYZwoptexManager.getFrameRect("box/guidepost.plist", "next.png"), NEXT);
		other.go2Next();
	}
}
