/*
 * Builds the second box's main screen, in the same way as BoxLayer3 but with BoxLayer32Bo, the
 * KNOW2 about button and a BoxLayer3_GuidePost2 built with NEXT2. The constructor sets up music,
 * update checks and the scene, and opens database 2 only across the level-dependent calls. The
 * touch handlers share touchx and isMoving to tell a swipe from a tap. Either one moves to the
 * next station, unless the app info dialog is present.
 */
package com.ralbetec.jalnoren.box;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYLayer;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.ralbetec.jalnoren.box.bo.AdBo;
import com.ralbetec.jalnoren.box.bo.BoxLayer32Bo;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.ralbetec.jalnoren.box.bo.IoBo;
import com.ralbetec.jalnoren.box.bo.NetBo;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_GuidePost2;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;

/**
 * 盒子2 第3层
 */
public class BoxLayer32 extends SYLayer implements BoxConst
{
	BoxLayer32Bo bo;    //BoxLayer32Bo对象
	
	float touchx=0;    //touchBegan时的x坐标
	boolean isMoving=false;    //是否滑动中
			
	/**
	 * 构造函数
	 */
	public BoxLayer32()
	{
		bo=new BoxLayer32Bo(this);
		
		//播放BGM
		AudioManager.playBackgroundMusic("box/raw/box_bg.ogg", false, -1);
		
		//检测更新
		NetBo netBo=new NetBo();
		netBo.checkAppUpdate();
		
		//检测广告更新
		AdBo adBo=new AdBo();
		adBo.checkADUpdate();
		
		//添加盒子第3层背景
		bo.addBoxLayer32Bg();
		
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
				
		//获得当前应用的类型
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
		bo.addAboutBtn(KNOW2);

		//添加下载按钮
		bo.addDownloadAllBtn();

		//添加商城
		bo.addbabyMall();
		
		//对当前层响应触摸事件
		setTouchEnabled(true);		
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event)
	{
		isMoving=false;    //当前没有滑动
		
		WYPoint wy=Director.getInstance().convertToGL(event.getX(), event.getY());
		// Converted to GL coordinates so it can be compared with the later touch points.
		touchx=wy.x;
				
		return false;
	}
	
	@Override
	public boolean wyTouchesMoved(MotionEvent event)
	{
		WYPoint wy=Director.getInstance().convertToGL(event.getX(), event.getY());
		
		//如果手指滑动大于20个像素，认为是滑动动作
		if(Math.abs(wy.x-touchx)>20)
			isMoving=true;
		
		return false;
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event)
	{
		WYPoint wy=Director.getInstance().convertToGL(event.getX(), event.getY());
		
		// A swipe in either direction leads to the same next station.
		if(isMoving&&getChild(bo.appinfo_tag)==null)    //手指有滑动，并且appinfo对话框没弹出来
		{
			slide2Next();
		}
		else
		{
			if(bo.nextstation.hitTest(wy.x, wy.y)&&getChild(bo.appinfo_tag)==null)    //触摸到热点，应用信息对框没弹出来
			{
				AudioManager.playEffect("box/raw/box_click.ogg");    //播放点击音效
				slide2Next();
			}
		}
		
		return false;
	}
	
	/**
	 * 跳转到下一层
	 */
	public void slide2Next()
	{
		//友盟自定义统计
		MobclickAgent.onEvent(Director.getInstance().getContext(), "box_nextstation_flip_time");
		//TD自定义统计
		TCAgent.onEvent(Director.getInstance().getContext(), "Flip_NextStation");
		
		// Needs "box/guidepost.plist" to be loaded; otherwise getFrameRect returns a zero rect.
		// NEXT2 selects the second box's next-station id.
		BoxLayer3_GuidePost2 other=new BoxLayer3_GuidePost2(bo, Textures.box_guidepost, SYZwoptexManager.getFrameRect("box/guidepost.plist", "next.png"), NEXT2);
		other.go2Next();
	}
}
