/*
 * Signpost sprite for one section of the box scene. A press tints it grey and logs a click under
 * the section's name, and a release acts on the shared scene nodes in bo. For the three content
 * sections, a release shrinks whichever scroller layer is open and then grows this post's layer
 * through changeScrollerLayer. go2Next slides the whole scene 2400 units left over 8 seconds, and
 * when that move stops MovebyCallBack swaps in a new BoxLayer3. tryAddCarAdImg shows a cached car
 * advert or refetches a damaged one.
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
import com.ralbetec.jalnoren.box.BoxLayer3;
import com.ralbetec.jalnoren.box.bo.BoxLayer32Bo;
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

public class BoxLayer3_GuidePost2 extends SYSprite{
	
	/**
	 * Holder of the scene nodes this post reads, moves and disables: the scroller layers, the
	 * selection marker, the panda, backgrounds, buttons and the layer itself.
	 */
	BoxLayer32Bo bo ;
	
	/**
	 * BoxConst section code that picks the branch in each touch handler; wyTouchesBegan sets it to
	 * -1 for a NEXT2 post.
	 */
	int type = 0 ; 
	
	public BoxLayer3_GuidePost2(BoxLayer32Bo bo , Texture2D tex, WYRect rx , int type){
		super(tex,rx);
		setScale(0.95f);
		setTouchPriority(10);
		this.bo = bo ;
		this.type = type ;
		if(BoxConst.NEXT2 != type){
			this.setTouchEnabled(true);
		}
	}
	

	/**
	 * The grey tint (150,150,150) stays until wyTouchesEnded restores white, and returning true
	 * reports the touch as handled.
	 */
	public boolean wyTouchesBegan(MotionEvent ev){
		AudioManager.playEffect("box/raw/box_click.ogg");
		this.setColor(WYColor3B.make(150, 150, 150));
		String ename = "";
		switch(type){
		case BoxConst.KNOW2:
			ename = "百科馆";
			break;
		case BoxConst.GAME2:
			ename = "智力园";
			break;
		case BoxConst.MUSIC2:
			ename = "艺术宫";
			break;
		case BoxConst.OTHER2:
			ename = "3~6岁推荐";
			break;
		case BoxConst.NEXT2:
			ename = "3~6去1~3";
			BoxLayer3_GuidePost2 guide = new BoxLayer3_GuidePost2(this.bo, Textures.box_guidepost, SYZwoptexManager.getFrameRect("box/guidepost.plist", "next.png"), BoxConst.NEXT2);
			guide.wyTouchesEnded(ev);
			// From here on this post's type matches no case, so a later press logs the event with
			// an empty name and a release only restores the colour.
			this.type = -1;
			break;
		}
		TCAgent.onEvent(Director.getInstance().getContext(), "StopSign_Click",ename);
		return true;
	}
	
	/**
	 * CallFunc target that runs after the open layer has shrunk, and grows the layer that belongs
	 * to this post's type. It is looked up by name from wyTouchesEnded, so renaming it breaks the
	 * switch; other types match no case and do nothing.
	 */
	public void changeScrollerLayer(){
		// Over 0.15 s the X scale stays 1 while the Y scale goes from 0 to 1, the mirror of
		// shrink_to, which brings the layer back to the scaleY of 1 that the open-layer checks
		// look for.
		ScaleTo out_to = (ScaleTo) ScaleTo.make(0.15f, 1f, 0.00f , 1f, 1f).autoRelease();
		switch(type){
		case BoxConst.KNOW2 : 
			bo.slayer_know.runAction(out_to);
			break;
		case BoxConst.GAME2 : 
			bo.slayer_game.runAction(out_to);
			break;
		case BoxConst.MUSIC2 : 
			bo.slayer_music.runAction(out_to);
			break;
		}
	}
	
	public boolean wyTouchesEnded(MotionEvent ev){
		
		this.setColor(WYColor3B.make(255, 255, 255));
		switch(type){
		case BoxConst.KNOW2 : 
		case BoxConst.GAME2 : 
		case BoxConst.MUSIC2 : 
			bo.selected.setPosition(bo.selected.getPositionX(), this.getPositionY());
			ScaleTo shrink_to = (ScaleTo) ScaleTo.make(0.15f, 1f, 1f, 1f, 0.00f).autoRelease();
			CallFunc callback = (CallFunc)CallFunc.make(this , "changeScrollerLayer").autoRelease();
			// The checks run know, game, music and act on the first layer whose scaleY is exactly
			// 1. If that is this post's own layer nothing happens; otherwise it shrinks, callback
			// grows this post's layer, and the panda animates. While a layer is mid-scale no check
			// matches, so a tap during a switch only moves the marker.
			if(bo.slayer_know.getScaleY()==1){
				if(type == BoxConst.KNOW2){
					
				}else{
					bo.slayer_know.runAction((Sequence)Sequence.make(shrink_to , callback).autoRelease());
					bo.panda.playAnimate();
				}
			}else if(bo.slayer_game.getScaleY()==1){
				if(type == BoxConst.GAME2){
					
				}else{
					bo.slayer_game.runAction((Sequence)Sequence.make(shrink_to , callback).autoRelease());
					bo.panda.playAnimate();
				}
			}else if(bo.slayer_music.getScaleY()==1){
				if(type==BoxConst.MUSIC2){
					
				}else{
					bo.slayer_music.runAction((Sequence)Sequence.make(shrink_to , callback).autoRelease());
					bo.panda.playAnimate();
				}
			}
			break;
		// Recommend post: an exchange view is built on the UI thread only when DataBaseBo reports
		// zh-Hans, and other languages post an empty Runnable.
		case BoxConst.OTHER2:
			MobclickAgent.onEvent(Director.getInstance().getContext(), "box_hotapp_click_time");
			if("zh-Hans".equals(DataBaseBo.getLanguage())){
				((Activity)Director.getInstance().getContext()).runOnUiThread(new Runnable(){
					public void run() {
						Activity activity = (Activity)Director.getInstance().getContext();
						RelativeLayout layout = new RelativeLayout(Director.getInstance().getContext());
						activity.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
						ExchangeDataService exchangeDataService = new ExchangeDataService();
						ExchangeViewManager exchangeViewManager = new ExchangeViewManager(Director.getInstance().getContext(), exchangeDataService);
						exchangeViewManager.addView(null, 12, new String[0]);
					}
				});
			}else{
				((Activity)Director.getInstance().getContext()).runOnUiThread(new Runnable(){
					public void run() {
					}
				});
			}
			
			break;
		}

		return true;
		
	}
	
	/**
	 * Starts the ride to the next station: it adds BoxLayer3_AD, blocks input, removes the side
	 * buttons, and moves every node of the ride with one 8-second move.
	 */
	public void go2Next(){
		bo.layer.addChild(new BoxLayer3_AD());
		
		MobclickAgent.onEvent(Director.getInstance().getContext(), "box_nextstation_click_time");

		// Everything that could start a layer switch or a second ride is disabled before the move
		// starts.
		bo.layer.setTouchEnabled(false);
		bo.know.setEnabled(false);
		bo.game.setEnabled(false);
		bo.music.setEnabled(false);
		bo.other.setEnabled(false);
		bo.nextstation.setEnabled(false);
		
		bo.slayer_game.setEnabled(false);
		bo.slayer_know.setEnabled(false);
		bo.slayer_music.setEnabled(false);
		
		bo.layer.removeChild(bo.about, true);
		bo.layer.removeChild(bo.downloadAll, true);
		bo.layer.removeChild(bo.goself, true);
		bo.layer.removeChild(bo.share, true);
		bo.layer.removeChild(bo.babymall_tag, true);
		
		// 8 s, -2400 in X and 0 in Y, so each node below slides left at 300 units per second.
		MoveBy moveby = (MoveBy) MoveBy.make(8f, -2400f, 0f).autoRelease();
		bo.bg1.runAction(moveby);
		// Each node gets its own copy because one action object drives one target.
		bo.bg2.runAction((MoveBy)moveby.copy().autoRelease());
		bo.bg3.runAction((MoveBy)moveby.copy().autoRelease());
		bo.bg4.runAction((MoveBy)moveby.copy().autoRelease());
		bo.title.runAction((MoveBy)moveby.copy().autoRelease());
		
		bo.know.runAction((MoveBy)moveby.copy().autoRelease());
		bo.game.runAction((MoveBy)moveby.copy().autoRelease());
		bo.music.runAction((MoveBy)moveby.copy().autoRelease());
		bo.other.runAction((MoveBy)moveby.copy().autoRelease());
		bo.nextstation.runAction((MoveBy)moveby.copy().autoRelease());
		bo.selected.runAction((MoveBy)moveby.copy().autoRelease());
		bo.knowsLabel.runAction((MoveBy)moveby.copy().autoRelease());
		bo.gamesLabel.runAction((MoveBy)moveby.copy().autoRelease());
		bo.musicsLabel.runAction((MoveBy)moveby.copy().autoRelease());
		bo.otherLabel.runAction((MoveBy)moveby.copy().autoRelease());
		
		//小车
		bo.car.playAnimate(0.18f , new Texture2D[]{Textures.box_car3,Textures.box_car4} , true);
		
		//汽车尾气
		SYSprite box_boxSmoke = new SYSprite(Textures.box_boxSmoke);
		box_boxSmoke.setTag(200);
		box_boxSmoke.setPosition(45,25);
		box_boxSmoke.setVisible(false);
		bo.layer.addChild(box_boxSmoke);
		MoveBy move_out =  (MoveBy) MoveBy.make(0.5f, -10f, -10f).autoRelease();
		MoveBy move_in =  (MoveBy) move_out.reverse().autoRelease();
		Sequence cycle = (Sequence)Sequence.make(move_out, move_in).autoRelease();
		box_boxSmoke.runAction((RepeatForever)RepeatForever.make(cycle).autoRelease());
		
		//下一站标题部分
		bo.title2.runAction((MoveBy)moveby.copy().autoRelease());
		
		bo.know2.runAction((MoveBy)moveby.copy().autoRelease());
		bo.game2.runAction((MoveBy)moveby.copy().autoRelease());
		bo.music2.runAction((MoveBy)moveby.copy().autoRelease());
		bo.other2.runAction((MoveBy)moveby.copy().autoRelease());
		bo.nextstation2.runAction((MoveBy)moveby.copy().autoRelease());
		
		// The callback is set only on the original moveby, the one running on bg1, so the scene
		// switch happens once, when bg1's move stops.
		moveby.setCallback(new MovebyCallBack());		
		
		tryAddCarAdImg() ;
		
	}
	
	/**
	 * onStop stops the background music and goes to a fresh BoxLayer3 through bo; onStart and
	 * onUpdate do nothing.
	 */
	class MovebyCallBack implements Action.Callback {
		public void onStart(int arg0) {				
		}
		public void onStop(int arg0) {
			AudioManager.stopBackgroundMusic();
			bo.gotoLayer(new BoxLayer3());
		}
		public void onUpdate(int arg0, float arg1) {}
	}




	/**
	 * Reads the advert file name and click URL stored for the current language. A non-empty name
	 * whose file exists and is a complete PNG is added at z-order 1000. An incomplete file is
	 * deleted and fetched again on a background thread, so the advert can show only on a later
	 * call. A missing file is not fetched here.
	 */
	private void tryAddCarAdImg() {
		String car_ad_img =  SharedPreUtil.getValue("car_ad_img_"+DataBaseBo.getLanguage()) ;
		String car_ad_url =  SharedPreUtil.getValue("car_ad_img_url_"+DataBaseBo.getLanguage()) ;
		
				
		if (StringUtils.isNotEmpty(car_ad_img)){
 			String sdcard_img = BoxConst.SDCARD_IMG_PATH +car_ad_img ;
 			
 			boolean img_exist = SDCardUtil.checkFileExist(BoxConst.SDCARD_IMG_PATH, car_ad_img) ;
 			
 			if (img_exist){
 				if (ImgUtil.isCompletePng(sdcard_img)){
 					BoxLayer3_CarAd carAd = new BoxLayer3_CarAd( Texture2D.makeFile(sdcard_img), car_ad_url) ;
 					bo.layer.addChild(carAd, 1000);
 				}else{
	 				//删除并重新下载
	 				SDCardUtil.deleteFile4SDCard(BoxConst.SDCARD_IMG_PATH, car_ad_img) ;
	 				new Thread(){
	 					public void run(){
	 						File file = SDCardUtil.createFile2SDCard(BoxConst.SDCARD_IMG_PATH, car_ad_img) ;
	 						if (file!=null){
	 							// The download path replaces every "car_ad" in the name, so
	 							// car_ad_1.png is fetched from HOST_PRE plus car_ad/800_480_1.png.
	 							NetUtil.downloadFile(BoxConst.HOST_PRE+car_ad_img.replace("car_ad", "car_ad/800_480") , file) ;
	 						}
	 					}
	 				}.start() ;
	 			}
 			}
		}
	}
}
