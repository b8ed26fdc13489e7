/*
 * Turns a signpost sprite into a control whose behaviour is chosen by its type. A touch begin
 * plays a click, darkens the sprite and logs an analytics event labelled by type. A touch end
 * restores the colour. For the three scroller types it folds the open scroller layer shut and then
 * unfolds this type's layer through changeScrollerLayer. For OTHER it adds an exchange view on the
 * UI thread when the language is zh-Hans. go2Next disables the screen's controls, removes its
 * buttons and scrolls every scene node 2400 units left over 8 s. It also animates the car and adds
 * a car ad, and when the scroll ends it switches to BoxLayer32. All screen nodes are reached
 * through the shared BoxLayer3Bo.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.ImgUtil;
import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxLayer32;
import com.ralbetec.jalnoren.box.bo.BoxLayer3Bo;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class BoxLayer3_GuidePost extends SYSprite{
	/**
	 * Holds the screen's shared nodes: the scroller layers, labels, backgrounds, the car and the
	 * root layer.
	 */
	BoxLayer3Bo bo;
	int type;	//2:认知篇；3:游戏篇；4:童谣篇；5：推荐；6：1~3去3~6（不可点击）
	public BoxLayer3_GuidePost (BoxLayer3Bo bo,Texture2D tex,  WYRect rect, int type) {
		super(tex, rect);
		setScale(0.95f);
		setTouchPriority(10);
		this.bo = bo;
		this.type = type;
		// NEXT posts are not made touch-enabled; every other type is.
		if(BoxConst.NEXT != type)
		{
			setTouchEnabled(true);
		}
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		AudioManager.playEffect("box/raw/box_click.ogg");
		setColor(WYColor3B.make(150, 150, 150));
		// A type that matches no case still logs the event, with an empty label.
		String resName = "";
		switch (type) {
		case BoxConst.KNOW:
			resName = "认知篇";
			break;
		case BoxConst.GAME:
			resName = "游戏篇";
			break;
		case BoxConst.MUSIC:
			resName = "童谣篇";
			break;
		case BoxConst.OTHER:
			resName = "1~3岁推荐篇";
			break;
		case BoxConst.NEXT:
			resName = "1~3去3~6";
			// A fresh NEXT post is built and this event is passed to its wyTouchesEnded. Type is
			// then set to -1, so later touches on this post match no case here or in
			// wyTouchesEnded.
			BoxLayer3_GuidePost guide = new BoxLayer3_GuidePost(bo, Textures.box_guidepost, SYZwoptexManager.getFrameRect("box/guidepost.plist", "next.png"), BoxConst.NEXT);
			guide.wyTouchesEnded(event);
			
			type = -1;
			break;
		default:
			break;
		}
		TCAgent.onEvent(Director.getInstance().getContext(), "StopSign_Click", resName);
		return true;
	}
	
	public void changeScrollerLayer()
	{
		// Keeps scaleX at 1 and grows scaleY from 0 to 1 over 0.15 s, unfolding the layer
		// vertically. Only the three scroller types run it; other types do nothing.
		ScaleTo scale = (ScaleTo) ScaleTo.make(0.15f, 1, 0, 1, 1).autoRelease();
		switch (type) {
		case BoxConst.KNOW:
			bo.slayer_know.runAction(scale);
			break;
		case BoxConst.GAME:
			bo.slayer_game.runAction(scale);
			break;
		case BoxConst.MUSIC:
			bo.slayer_music.runAction(scale);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		setColor(WYColor3B.make(255, 255, 255));
		if(type == BoxConst.KNOW||type == BoxConst.GAME||type == BoxConst.MUSIC)
		{
			// Moves the selection highlight to this post's row and keeps its x.
			bo.selected.setPosition(bo.selected.getPositionX(), this.getPositionY());
			ScaleTo scale1 = (ScaleTo) ScaleTo.make(0.15f, 1, 1, 1, 0).autoRelease();
			// CallFunc calls the method by its name, so changeScrollerLayer must stay public, with
			// that name and no arguments.
			CallFunc method = (CallFunc) CallFunc.make(this, "changeScrollerLayer").autoRelease();
			// A scroller counts as open only when its scaleY is exactly 1, and the checks go know,
			// game, music. For example, with know open, a tap on GAME folds know from 1 to 0 in
			// 0.15 s and then unfolds game from 0 to 1. Tapping the post whose layer is already
			// open does nothing. While a fold is running no layer may be at 1, and then nothing
			// starts.
			if(bo.slayer_know.getScaleY() == 1)
			{
				if(type != BoxConst.KNOW)
				{
					bo.slayer_know.runAction((Sequence) Sequence.make(scale1, method).autoRelease());
					bo.panda.playAnimate();
				}
			}else if(bo.slayer_game.getScaleY() == 1)
			{
				if(type != BoxConst.GAME)
				{
					bo.slayer_game.runAction((Sequence) Sequence.make(scale1, method).autoRelease());
					bo.panda.playAnimate();
				}
			}else if(bo.slayer_music.getScaleY() == 1)
			{
				if(type != BoxConst.MUSIC)
				{
					bo.slayer_music.runAction((Sequence) Sequence.make(scale1, method).autoRelease());
					bo.panda.playAnimate();
				}
			}
		}else if(type == BoxConst.OTHER)
		{
			MobclickAgent.onEvent(Director.getInstance().getContext(), "box_hotapp_click_time");
			// Only the zh-Hans language gets the exchange view; for other languages an empty
			// runnable is posted.
			if("zh-Hans".equals(DataBaseBo.getLanguage()))
			{
				((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Activity activity = (Activity) Director.getInstance().getContext();
						// A wrap-content RelativeLayout is added over the activity's content
						// before the exchange view is added.
						RelativeLayout layout = new RelativeLayout(Director.getInstance().getContext());
						activity.addContentView(layout, new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
						ExchangeDataService exchangeDataService = new ExchangeDataService();
						ExchangeViewManager exchangeViewManager = new ExchangeViewManager(Director.getInstance().getContext(), exchangeDataService);
						exchangeViewManager.addView(null, 12, new String[]{});
						
					}
				});
			}else {
				((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
					}
				});
			}
			
			
		}
		return true;
	}
	
	public void go2Next()
	{
		System.out.println("BoxLayer3_GuidePost touched");
		// The AD overlay is added first. Then the root layer, every post and every scroller are
		// disabled, so nothing reacts during the 8-second drive.
		bo.layer.addChild(new BoxLayer3_AD());
		MobclickAgent.onEvent(Director.getInstance().getContext(), "box_nextstation_click_time");
		bo.layer.setTouchEnabled(false);
		bo.know.setEnabled(false);
		bo.game.setEnabled(false);
		bo.music.setEnabled(false);
		bo.other.setEnabled(false);
		bo.nextstation.setEnabled(false);
		bo.slayer_game.setEnabled(false);
		bo.slayer_know.setEnabled(false);
		bo.slayer_music.setEnabled(false);
		
		// The passing true also asks for cleanup of each removed button.
		bo.layer.removeChild(bo.about, true);
		bo.layer.removeChild(bo.downloadAll, true);
		bo.layer.removeChild(bo.goself, true);
		bo.layer.removeChild(bo.share, true);
		bo.layer.removeChild(bo.babymall_tag, true);
		
		
		
		// Every scene node moves 2400 units left over 8 s. bg1 runs this instance and each other
		// node runs its own copy.
		MoveBy moveBy = (MoveBy) MoveBy.make(8, -2400, 0).autoRelease();
		bo.bg1.runAction(moveBy);
		bo.bg2.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.bg3.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.bg4.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.title.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.know.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.game.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.music.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.other.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.nextstation.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.selected.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.knowsLabel.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.gamesLabel.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.musicsLabel.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.otherLabel.runAction((MoveBy)moveBy.copy().autoRelease());
		// Alternates the two car frames every 0.18 s and loops.
		bo.car.playAnimate(0.18f, new Texture2D[]{Textures.box_car1, Textures.box_car2}, true);
		
		SYSprite carSmoke = new SYSprite(Textures.box_boxSmoke);
		// Tag 200 lets other code find the smoke sprite on the layer. It starts hidden at (45,
		// 25).
		carSmoke.setTag(200);
		carSmoke.setVisible(false);
		carSmoke.setPosition(45, 25);
		bo.layer.addChild(carSmoke);
		
		// Drifts 10 units down-left in 0.5 s and back, repeated forever.
		MoveBy act1 = (MoveBy)MoveBy.make(0.5f, -10, -10).autoRelease();
		MoveBy act2 = (MoveBy)act1.reverse().autoRelease();
		Sequence seq = (Sequence) Sequence.make(act1, act2).autoRelease();
		RepeatForever forever = (RepeatForever)RepeatForever.make(seq).autoRelease();
		carSmoke.runAction(forever);
		
		bo.title2.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.know2.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.game2.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.music2.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.other2.runAction((MoveBy)moveBy.copy().autoRelease());
		bo.nextstation2.runAction((MoveBy)moveBy.copy().autoRelease());
		
		// The callback goes on the instance bg1 runs, so the end of bg1's move triggers the switch
		// to the next layer.
		moveBy.setCallback(new MovebyCallBack());
		
		//添加小车部分的广告
		addCarAdImg();
	}
	

	class MovebyCallBack implements Action.Callback{

		@Override
		public void onStart(int arg0) {
		}

		/**
		 * Runs when the scroll ends: it stops the background music and then replaces the layer
		 * with BoxLayer32.
		 */
		@Override
		public void onStop(int arg0) {
			AudioManager.stopBackgroundMusic();
			bo.gotoLayer(new BoxLayer32());
		}

		@Override
		public void onUpdate(int arg0, float arg1) {
		}
		
	}
	
	/**
	 * 添加小车部分的广告
	 */
	private void addCarAdImg() {
		// Both keys are suffixed with the language, for example "car_ad_img_zh-Hans".
		String car_ad_img = SharedPreUtil.getValue("car_ad_img_" + DataBaseBo.getLanguage());
		String car_ad_img_url = SharedPreUtil.getValue("car_ad_img_url_" + DataBaseBo.getLanguage());

		// With no stored image name, no ad is shown and nothing is downloaded.
		if (StringUtils.isNotEmpty(car_ad_img)) {
			String file_name = BoxConst.SDCARD_IMG_PATH + car_ad_img;
			boolean isExist = SDCardUtil.checkFileExist(BoxConst.SDCARD_IMG_PATH, car_ad_img);
			// The car ad is drawn only when the file exists and reads as a complete PNG. It is
			// added with z-order 1000, above the other children. A file that is not a complete
			// PNG is deleted and fetched again.
			if (isExist) {
				if (ImgUtil.isCompletePng(file_name)) {
					BoxLayer3_CarAd carAdImg = new BoxLayer3_CarAd(
							Texture2D.makeFile(file_name), car_ad_img_url);
					bo.layer.addChild(carAdImg, 1000);
				} else {
					SDCardUtil.deleteFile4SDCard(BoxConst.SDCARD_IMG_PATH,
							car_ad_img);
					// The download runs on a background thread and does not add the ad during this
					// call.
					new Thread() {
						@Override
						public void run() {
							File file = SDCardUtil.createFile2SDCard(
									BoxConst.SDCARD_IMG_PATH, car_ad_img);
							// If the file cannot be created, nothing is downloaded.
							if (file != null) {
								// The URL is HOST_PRE plus the name with every "car_ad" replaced
								// by "car_ad/800_480". For example, "car_ad_1.png" becomes
								// HOST_PRE + "car_ad/800_480_1.png".
								NetUtil.downloadFile(BoxConst.HOST_PRE
										+ car_ad_img.replace("car_ad",
												"car_ad/800_480"), file);
							}
						}
					}.start();
				}
				
			}
		}
	}
	
}
