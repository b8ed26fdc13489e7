/*
 * A tile in a horizontal strip of apps: built from an app record, or from null for a placeholder
 * slot, it draws a short name, a logo and an optional "hot" badge, and records whether the app is
 * installed. Logos come from the SD card image folder first, then bundled assets, then a default
 * image; a damaged SD card image is deleted and fetched again on a background thread for later
 * calls. The touch handlers keep the press's starting x and flag the gesture as moving after more
 * than 10 units of horizontal drag, so only taps act. A tap goes to the loading layer when the app
 * key equals IoBo.PACKAGE_NAME, launches an installed app, or pops up an info panel for an app
 * that is not installed.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.SYLabel;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.AssetsUtil;
import com.ralbetec.jalnoren.base.util.ImgUtil;
import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.ResUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxTextures;
import com.ralbetec.jalnoren.box.LoadingLayer;
import com.ralbetec.jalnoren.box.bo.BoxLayer3Bo;
import com.ralbetec.jalnoren.box.bo.CollectDataBo;
import com.ralbetec.jalnoren.box.bo.IoBo;
import com.tendcloud.tenddata.TCAgent;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BoxLayer3_AppSprite extends SYSprite implements BoxConst{

	/**
	 * Null marks a placeholder slot; touch is then never enabled, so the touch handlers can use vo
	 * without a null check.
	 */
	public AppVo vo;
	float touchx = 0;
	/**
	 * Reset on each press and set once horizontal drag passes 10 units; wyTouchesEnded ignores the
	 * release while it is true.
	 */
	boolean isMoving=false;
	/**
	 * Set by addImg from the install check; a placeholder keeps false, so its default logo is
	 * dimmed too.
	 */
	public boolean isInstalled;
	/**
	 * Stays null for a placeholder; otherwise it is passed to the info panel when an uninstalled
	 * app is tapped.
	 */
	public Texture2D appLogo;
	
	public BoxLayer3_AppSprite(Texture2D texture2d, int index, AppVo vo) {
		super(texture2d);
		// Each slot is one tile width plus a 10 unit gap, e.g. width 100 at index 2 gives x = 200
		// + 20 = 220.
		setPosition(getWidth() * index + index*10, 118);
		setAnchor(0, 0.8f);
		
		addLabel(vo == null ? null : vo.getAppShortName());
		addImg(vo);
		// The badge depends on a stored boolean under "hot_app_" plus the app key, false by
		// default, and sits at 90% of the width and 86% of the height.
		if(vo!=null&&SharedPreUtil.getValueBoolean("hot_app_"+vo.getAppKey(),false)){
			SYSprite hot=new SYSprite(Textures.box_hot);
			hot.setPosition(getWidth()*90/100, getHeight()*86/100);
			addChild(hot);
		}
		this.vo = vo;
		{
			if(vo != null){
				// Placeholders get no touch handling at all.
				setTouchEnabled(true);
			}
		}
		
	}
	 
	public void addImg(AppVo vo){
		Texture2D tlogo;
		if(vo==null){
			tlogo = Textures.box_defaultlogo;
		}
		else{
			tlogo = getLogo(vo.getAppLogo());
			this.appLogo=tlogo;
			// The install check result decides both the dimming overlay and what a tap does later.
			if(BoxLayer3Bo.checkInstallApp(vo.getAppKey())){
				isInstalled=true;
			}else{
				isInstalled=false;
			}
		}
		SYSprite logo = new SYSprite(tlogo);
		if(!isInstalled){
			// A gray layer with alpha 153 of 255 (60%) is laid over the logo to dim apps that are
			// not installed.
			ColorLayer clayer=(ColorLayer) ColorLayer.make(WYColor4B.make(83, 83, 78,153)).autoRelease();
			clayer.setContentSize(logo.getWidth(), logo.getHeight());
			logo.addChild(clayer);
		}
		logo.setScale(0.95f);
		logo.setPosition(getWidth()/2, getHeight() - 65);
		addChild(logo);
	}

	private Texture2D getLogo(final String logoPath) {
		Texture2D tlogo = null;
		// 判断动态路径
		final String path = SDCARD_IMG_PATH;
		// A file that exists but fails the PNG completeness check is deleted and downloaded again
		// in the background, while this call falls back to the default logo.
		if (SDCardUtil.checkFileExistAndNotEmpty(path, logoPath)) {
			if(ImgUtil.isCompletePng(path + logoPath))
				tlogo = Texture2D.makeFile(path + logoPath);
			else{
				SDCardUtil.deleteFile4SDCard(path, logoPath);
				tlogo=null;
				
				new Thread(){
					public void run() {
						File icon = SDCardUtil.createFile2SDCard(path, logoPath);
						if (icon != null) {
							NetUtil.downloadFile(HOST_IMG + logoPath, icon);
						}
					};
				}.start();
			}
			
		} else if (AssetsUtil.isAssetExistent("box/logo/" + logoPath)) {
			tlogo = Texture2D.make("box/logo/" + logoPath);
		}
		// Reached when the asset is also missing or the SD card image was discarded.
		if(tlogo==null){
			tlogo= Textures.box_defaultlogo;
		}
		return tlogo;
	}

	private void addLabel(String name) {
		// Null or empty names get simplified Chinese text for the CN country code, traditional
		// Chinese text for other zh locales, and "coming soon" otherwise.
		if(StringUtils.isEmpty(name)){
			if("zh".equals(language)){
				if("CN".equalsIgnoreCase(country)){
					name="即将上线";
				}else{
					name="即將上線";
				}
			}else if("ja".equals(language)){
				name="coming soon";
			}else{
				name="coming soon";
			}
		}
		Label shortName = SYLabel.make(name, 22);
		shortName.setPosition(getWidth()/2, 22);
		shortName.setColor(WYColor3B.make(0, 0,0));
		addChild(shortName);
	}
	
	//加载应用
	public void launchApp(){
		Activity act=(Activity)Director.getInstance().getContext();
	    Intent resolveIntent = new Intent(Intent.ACTION_MAIN,null);  
	    resolveIntent.setPackage(vo.getAppKey()); 
	    // Only the first matching main activity of the package is used; when none is found nothing
	    // happens.
	    List<ResolveInfo> apps = act.getPackageManager().queryIntentActivities(resolveIntent, 0);
	    ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next(); 
	    if (ri != null ) {  
	        String packageName = ri.activityInfo.packageName;
	        String className = ri.activityInfo.name;
	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	        ComponentName cn = new ComponentName(packageName, className);
	        intent.setComponent(cn); 
	        // The activity is started before data collection ends and before this activity
	        // finishes and its own process is killed.
	        intent.putExtra("launchFlag", true);
	        act.startActivity(intent);
	        
	        CollectDataBo cdBo=new CollectDataBo();
	        cdBo.endCollection();
	        
	        act.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
	    }
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		isMoving=false;
		// Positions are converted to GL coordinates so they match the units of the 10 unit drag
		// threshold and the x range checked on release.
		WYPoint point =Director.getInstance().convertToGL(event.getX(), event.getY());
		touchx = point.x;
		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint point =Director.getInstance().convertToGL(event.getX(), event.getY());
		if(Math.abs(point.x-touchx)>10){
			isMoving=true;
		}
		return false;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint point =Director.getInstance().convertToGL(event.getX(), event.getY());
		SYBo bo=new SYBo();
		// Releases whose GL x is outside 65 to 490, bounds excluded, do nothing.
		if(point.x>65&&point.x<490 ){
			if(!isMoving){
				AudioManager.playEffect("box/raw/box_click.ogg");
				if (IoBo.PACKAGE_NAME.equals(vo.getAppKey())) {
					AudioManager.stopBackgroundMusic();
					BoxTextures.loadLoading();
					bo.gotoLayer(new LoadingLayer(ResUtil.getValue(R.string.gotolayer), ResUtil.getValue(R.string.gotolayer_res)));
				}else {
					if(isInstalled){
						TCAgent.onEvent(Director.getInstance().getContext(), "App_List_click", vo.getAppKey());
						{
							launchApp();
						}
					}else{
						// The panel starts at scale 0, is tagged 160 and added three parents up at
						// z order 10, then grows to full size over 0.3 seconds.
						BoxLayer3_AppInfo appInfo=new BoxLayer3_AppInfo(vo,appLogo,point);
						appInfo.setScale(0, 0);
						appInfo.setTag(160);
						getParent().getParent().getParent().addChild(appInfo,10);
						ScaleTo scaleTo=(ScaleTo) ScaleTo.make(0.3f, 0, 1.0f).autoRelease();
						appInfo.runAction(scaleTo);
						
						//禁用其他控件
						for(int i=100;i<=112;i++){
							// Children tagged 100 to 112 on that ancestor are disabled while the
							// panel is open; a tag not added yet is skipped.
							if(getParent().getParent().getParent().getChild(i)!=null)
							getParent().getParent().getParent().getChild(i).setEnabled(false);
						}
					}
				}
			}
		}
		return false;
	}
	
	public void showAppInfo(BoxLayer3_AppInfo appInfo){
	}
}
