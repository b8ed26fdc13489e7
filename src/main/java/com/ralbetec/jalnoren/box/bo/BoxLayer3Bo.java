/*
 * Builds the scenery and controls of one box screen on a BoxLayer3. Each add method creates engine
 * sprites, keeps them in public fields and adds them to the layer. getBoxLayer3Bg fills the shared
 * static Textures for a theme read from preferences. addCar, the panda and the guide signs use
 * those textures, so addBoxLayer3Bg (which calls it) must run before addCar. Stored preferences
 * are keyed by the current language and drive several choices: the theme, the car advert, the
 * visibility of the baby mall button and the count badges of apps that are not installed.
 */
package com.ralbetec.jalnoren.box.bo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.ImgUtil;
import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.ralbetec.jalnoren.base.util.Texture2DUtil;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxLayer3;
import com.ralbetec.jalnoren.box.sprite.AppVo;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_About;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_AdWord;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_AppInfo_DownloadAll;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_AppScrollerLayer;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_BabyMall;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_Bird;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_CarAd2;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_CountLabel;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_GoSelf;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_GuidePost;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_Panda;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_Share;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BoxLayer3Bo extends SYBo implements BoxConst {

	/**
	 * Four background tiles placed 798 units apart along x, alternating the two textures that
	 * getBoxLayer3Bg returns, so the strip repeats bg1, bg2, bg1, bg2.
	 */
	public SYSprite bg1;
	public SYSprite bg2;
	public SYSprite bg3;
	public SYSprite bg4;
	
	public BoxLayer3_Panda panda;
	public SYSprite car;
	public SYSprite title,title2; 		//路牌
	public BoxLayer3_GuidePost know;		//知识
	public SYSprite know2;
	public BoxLayer3_GuidePost game;		//游戏
	public SYSprite game2;
	public BoxLayer3_GuidePost music; 	//音乐
	public SYSprite music2;
	public SYSprite other,other2;
	public BoxLayer3_GuidePost nextstation;		//下站
	public SYSprite nextstation2;

	/**
	 * Marker that spins next to the guidepost of the active category; addGuidepost sets its y from
	 * that post.
	 */
	public SYSprite selected;
	
	/**
	 * All three scroller layers share one rectangle; addAppScrollerLayer shows one of them by
	 * giving it a y scale of 1 and the others 0.
	 */
	public BoxLayer3_AppScrollerLayer slayer_know;
	public BoxLayer3_AppScrollerLayer slayer_game;
	public BoxLayer3_AppScrollerLayer slayer_music;

	
	public BoxLayer3_About about;
	public BoxLayer3_GoSelf goself;
	
	public BoxLayer3_Bird bird;
	public BoxLayer3_Share share;
	public BoxLayer3_AppInfo_DownloadAll downloadAll;
	
	public BoxLayer3 layer;
	
	public BoxLayer3_CountLabel knowsLabel,gamesLabel,musicsLabel,otherLabel;
	
	/**
	 * Tags set on the nodes added here so they can be found on the layer by tag.
	 */
	int know_tag = 100,game_tag = 101,music_tag = 102,other_tag = 103,nextstation_tag = 104,about_tag = 105;
	int goself_tag = 106,know_layer_tag = 107,game_layer_tag = 108,music_layer_tag = 109,share_tag = 110;
	int downloadall_tag = 111;
	public int babymall_tag = 112,appinfo_tag=160;
	
	public BoxLayer3Bo(BoxLayer3 layer) {
		this.layer = layer;
	}

	/**
	 * Picks the theme folder from preference "bg_" plus the language: an empty value or "0" gives
	 * box/spring, "1" gives summer, "2" gives autumn and "3" gives winter. Textures load only
	 * while Textures.box_bg1 is null, so the first theme loaded stays in use until that field is
	 * cleared. Any other value returns an array holding two nulls. The spring branch alone loads
	 * panda5, and the winter branch loads only panda1 and panda2.
	 */
	public Texture2D[] getBoxLayer3Bg() {
		Texture2D[] bg = new Texture2D[2];
		String bgNo = SharedPreUtil.getValue("bg_"+DataBaseBo.getLanguage());
		if(StringUtils.isEmpty(bgNo)||"0".equals(bgNo)){
			if(Textures.box_bg1 == null){
				Textures.box_bg1 = Texture2DUtil.makePNG("box/spring/bg1.png");
				Textures.box_bg2 = Texture2DUtil.makePNG("box/spring/bg2.png");
				Textures.box_bird1 = Texture2DUtil.makePNG("box/spring/bird1.png");
				Textures.box_bird2 = Texture2DUtil.makePNG("box/spring/bird2.png");
				Textures.box_panda1 = Texture2DUtil.makePNG("box/spring/panda1.png");
				Textures.box_panda2 = Texture2DUtil.makePNG("box/spring/panda2.png");
				Textures.box_panda3 = Texture2DUtil.makePNG("box/spring/panda3.png");
				Textures.box_panda4 = Texture2DUtil.makePNG("box/spring/panda4.png");
				Textures.box_panda5 = Texture2DUtil.makePNG("box/spring/panda5.png");
				Textures.box_car1 = Texture2DUtil.makePNG("box/spring/car1.png");
				Textures.box_car2 = Texture2DUtil.makePNG("box/spring/car2.png");
				Textures.box_car3 = Texture2DUtil.makePNG("box/spring/car3.png");
				Textures.box_car4 = Texture2DUtil.makePNG("box/spring/car4.png");
				Textures.box_guide = Texture2DUtil.makePNG("box/spring/guide.png");
			}
			bg[0] = Textures.box_bg1;
			bg[1] = Textures.box_bg2;
		}else if("1".equals(bgNo)){
			if(Textures.box_bg1 == null){
				Textures.box_bg1 = Texture2DUtil.makePNG("box/summer/bg1.png");
				Textures.box_bg2 = Texture2DUtil.makePNG("box/summer/bg2.png");
				Textures.box_bird1 = Texture2DUtil.makePNG("box/summer/bird1.png");
				Textures.box_bird2 = Texture2DUtil.makePNG("box/summer/bird2.png");
				Textures.box_panda1 = Texture2DUtil.makePNG("box/summer/panda1.png");
				Textures.box_panda2 = Texture2DUtil.makePNG("box/summer/panda2.png");
				Textures.box_panda3 = Texture2DUtil.makePNG("box/summer/panda3.png");
				Textures.box_panda4 = Texture2DUtil.makePNG("box/summer/panda4.png");
				Textures.box_car1 = Texture2DUtil.makePNG("box/summer/car1.png");
				Textures.box_car2 = Texture2DUtil.makePNG("box/summer/car2.png");
				Textures.box_car3 = Texture2DUtil.makePNG("box/summer/car3.png");
				Textures.box_car4 = Texture2DUtil.makePNG("box/summer/car4.png");
				Textures.box_guide = Texture2DUtil.makePNG("box/summer/guide.png");
			}
			bg[0] = Textures.box_bg1;
			bg[1] = Textures.box_bg2;
		}else if("2".equals(bgNo)){
			if(Textures.box_bg1 == null){
				Textures.box_bg1 = Texture2DUtil.makePNG("box/autumn/bg1.png");
				Textures.box_bg2 = Texture2DUtil.makePNG("box/autumn/bg2.png");
				Textures.box_bird1 = Texture2DUtil.makePNG("box/autumn/bird1.png");
				Textures.box_bird2 = Texture2DUtil.makePNG("box/autumn/bird2.png");
				Textures.box_panda1 = Texture2DUtil.makePNG("box/autumn/panda1.png");
				Textures.box_panda2 = Texture2DUtil.makePNG("box/autumn/panda2.png");
				Textures.box_panda3 = Texture2DUtil.makePNG("box/autumn/panda3.png");
				Textures.box_panda4 = Texture2DUtil.makePNG("box/autumn/panda4.png");
				Textures.box_car1 = Texture2DUtil.makePNG("box/autumn/car1.png");
				Textures.box_car2 = Texture2DUtil.makePNG("box/autumn/car2.png");
				Textures.box_car3 = Texture2DUtil.makePNG("box/autumn/car3.png");
				Textures.box_car4 = Texture2DUtil.makePNG("box/autumn/car4.png");
				Textures.box_guide = Texture2DUtil.makePNG("box/autumn/guide.png");
			}
			bg[0] = Textures.box_bg1;
			bg[1] = Textures.box_bg2;
		}else if("3".equals(bgNo)){
			if(Textures.box_bg1 == null){
				Textures.box_bg1 = Texture2DUtil.makePNG("box/winter/bg1.png");
				Textures.box_bg2 = Texture2DUtil.makePNG("box/winter/bg2.png");
				Textures.box_bird1 = Texture2DUtil.makePNG("box/winter/bird1.png");
				Textures.box_bird2 = Texture2DUtil.makePNG("box/winter/bird2.png");
				Textures.box_panda1 = Texture2DUtil.makePNG("box/winter/panda1.png");
				Textures.box_panda2 = Texture2DUtil.makePNG("box/winter/panda2.png");
				Textures.box_car1 = Texture2DUtil.makePNG("box/winter/car1.png");
				Textures.box_car2 = Texture2DUtil.makePNG("box/winter/car2.png");
				Textures.box_car3 = Texture2DUtil.makePNG("box/winter/car3.png");
				Textures.box_car4 = Texture2DUtil.makePNG("box/winter/car4.png");
				Textures.box_guide = Texture2DUtil.makePNG("box/winter/guide.png");
			}
			bg[0] = Textures.box_bg1;
			bg[1] = Textures.box_bg2;
		}
		return bg;
	}
	
	/**
	 * Car sprite at (318, 217) on z 10. An image advert takes precedence. The text advert is added
	 * only when addCarAd2Img attached nothing and a text is stored for this language.
	 */
	public void addCar(){
		car = new SYSprite(Textures.box_car1,318,217);
		layer.addChild(car,10);
		//广告创意2
		boolean hasImgAd = addCarAd2Img();
		if(!hasImgAd){
			//广告文字
			String ad_word = SharedPreUtil.getValue("ad_word_"+DataBaseBo.getLanguage());
			if(StringUtils.isNotEmpty(ad_word)){
				String ad_word_url = SharedPreUtil.getValue("ad_word_url_"+DataBaseBo.getLanguage());
				// Label width is 58% of the car width and it is centred at 27% of the car height;
				// a 200-wide car gives a 116-wide label.
				Label label = BoxLayer3_AdWord.make(ad_word, ad_word_url,car.getWidth()*58/100);
				label.setPosition(car.getWidth()/2, car.getHeight()*27/100);
				label.setColor(WYColor3B.make(0, 0, 0));
				car.addChild(label);
			}
		}
	}
	/**
	 * Returns true only when the advert file named in preferences exists in SDCARD_IMG_PATH and
	 * ImgUtil reports a complete PNG. In that case it is shown on the car with its stored link. If
	 * nothing is stored or the file is absent, nothing is downloaded here.
	 */
	private boolean addCarAd2Img(){
		String car_ad_img = SharedPreUtil.getValue("car_ad2_img_"+DataBaseBo.getLanguage());
		String car_ad_img_url = SharedPreUtil.getValue("car_ad2_img_url_"+DataBaseBo.getLanguage());
		if(StringUtils.isNotEmpty(car_ad_img)){
			String imgFile = SDCARD_IMG_PATH.concat(car_ad_img);//获得车上广告全名称
			boolean existImg = SDCardUtil.checkFileExist(SDCARD_IMG_PATH, car_ad_img);//图片是否存在
			if(existImg){
				if(ImgUtil.isCompletePng(imgFile)){
					Texture2D tmpTexture = Texture2D.makeFile(imgFile);
					BoxLayer3_CarAd2 carAdImg = new BoxLayer3_CarAd2(tmpTexture,car_ad_img_url);
					car.addChild(carAdImg);
					return true;
				}else{
					// incomplete image: delete it and download it again
					SDCardUtil.deleteFile4SDCard(SDCARD_IMG_PATH, car_ad_img);
					// Downloads on a background thread so scene building is not blocked. The URL
					// is HOST_PRE plus the file name with "car_ad" replaced, so "car_ad_x.png" is
					// fetched as "car_ad/800_480_x.png".
					new Thread(){
						@Override
						public void run() {
							File icon = SDCardUtil.createFile2SDCard(SDCARD_IMG_PATH, car_ad_img);
							if(icon != null){
								NetUtil.downloadFile(HOST_PRE+car_ad_img.replace("car_ad", "car_ad/800_480"),icon);
							}
						};
					}.start();
				}
			}
		}
		return false;
	}
	
	public void addPandaAndBird(){
		panda = new BoxLayer3_Panda(150,311);
		layer.addChild(panda,10);
		bird = new BoxLayer3_Bird(356,315);
		layer.addChild(bird,10);
	}
	
	/**
	 * Loads the theme through getBoxLayer3Bg and centres each tile at y 240. A guide sign goes on
	 * the first and last tiles at 90% of the tile width and 52% of its height.
	 */
	public void addBoxLayer3Bg(){
		Texture2D bg[] = getBoxLayer3Bg();
		bg1 = new SYSprite(bg[0],true);
		bg1.setPosition(400, 240);
		layer.addChild(bg1);
		bg2 = new SYSprite(bg[1],true);
		bg2.setPosition(1198, 240);
		layer.addChild(bg2);
		bg3 = new SYSprite(bg[0],true);
		bg3.setPosition(1996, 240);
		layer.addChild(bg3);
		bg4 = new SYSprite(bg[1],true);
		bg4.setPosition(2794, 240);
		layer.addChild(bg4);
		
		SYSprite guide1 = new SYSprite(Textures.box_guide);
		guide1.setPosition(bg1.getWidth()*90/100,bg1.getHeight()*52/100);
		bg1.addChild(guide1);
		
		SYSprite guide2 = new SYSprite(Textures.box_guide);
		guide2.setPosition(bg4.getWidth()*90/100,bg4.getHeight()*52/100);
		bg4.addChild(guide2);
	}
	
	/**
	 * Lays out the active column of posts at x 718 and a copy made of plain sprites from the
	 * second atlas 2400 units to the right, at x 3118, with the same y values. Only the first
	 * column gets tags and BoxLayer3_GuidePost handlers, which receive this object. appType only
	 * decides where the selection marker starts.
	 */
	public void addGuidepost(int appType){
		title = new SYSprite(Textures.box_guidepost, SYZwoptexManager.getFrameRect("box/guidepost.plist", "title.png"));
		title.setPosition(721, 406);
		layer.addChild(title);
		
		know = new BoxLayer3_GuidePost(this, Textures.box_guidepost,
				SYZwoptexManager.getFrameRect("box/guidepost.plist", "know.png"),
				KNOW);
		know.setTag(know_tag);
		know.setPosition(718, 328);
		layer.addChild(know);
		
		game = new BoxLayer3_GuidePost(this, Textures.box_guidepost,
				SYZwoptexManager.getFrameRect("box/guidepost.plist", "game.png"),
				GAME);
		game.setTag(game_tag);
		game.setPosition(718, 271);
		layer.addChild(game);
		
		music = new BoxLayer3_GuidePost(this, Textures.box_guidepost,
				SYZwoptexManager.getFrameRect("box/guidepost.plist", "music.png"),
				MUSIC);
		music.setTag(music_tag);
		music.setPosition(718, 214);
		layer.addChild(music);
		
		// The building sprite uses its own PNG rather than the atlas and is loaded again on every
		// call.
		other = new SYSprite(Texture2DUtil.makePNG("box/building.png"));
		other.setTag(other_tag);
		other.setPosition(718, 158);
		layer.addChild(other);
		
		nextstation = new BoxLayer3_GuidePost(this, Textures.box_guidepost,
				SYZwoptexManager.getFrameRect("box/guidepost.plist", "next.png"),
				NEXT);
		nextstation.setTag(nextstation_tag);
		nextstation.setPosition(718, 91);
		layer.addChild(nextstation);

		// Any type other than GAME or MUSIC, including OTHER, places the marker beside the know
		// post.
		float selectY = know.getPositionY();
		if(appType==KNOW)
			selectY = know.getPositionY();
		else if(appType==GAME)
			selectY = game.getPositionY();
		else if(appType==MUSIC)
			selectY = music.getPositionY();
		else
			selectY = know.getPositionY();
		selected = new SYSprite(Textures.box_selected);
		selected.setPosition(666, selectY);
		// One full turn every 3 seconds, repeated forever. autoRelease is called on both actions
		// before they are run.
		RotateBy rby = RotateBy.make(3,360);
		rby.autoRelease();
		RepeatForever rf = RepeatForever.make(rby);
		rf.autoRelease();
		selected.runAction(rf);
		layer.addChild(selected);

		title2 = new SYSprite(Textures.box_guidepost2, SYZwoptexManager.getFrameRect("box/guidepost2.plist", "title.png"));
		title2.setPosition(3121, 406);
		layer.addChild(title2);
		
		know2 = new SYSprite(Textures.box_guidepost2,SYZwoptexManager.getFrameRect("box/guidepost2.plist", "know.png"));
		know2.setPosition(3118, 328);
		layer.addChild(know2);
		
		game2 = new SYSprite(Textures.box_guidepost2, SYZwoptexManager.getFrameRect("box/guidepost2.plist", "game.png"));
		game2.setPosition(3118, 271);
		layer.addChild(game2);
		
		music2 = new SYSprite(Textures.box_guidepost2,SYZwoptexManager.getFrameRect("box/guidepost2.plist", "music.png"));
		music2.setPosition(3118, 214);
		layer.addChild(music2);
		
		other2 = new SYSprite(Texture2DUtil.makePNG("box/building.png"));
		other2.setPosition(3118, 158);
		layer.addChild(other2);
		
		nextstation2 = new SYSprite(Textures.box_guidepost2, SYZwoptexManager.getFrameRect("box/guidepost2.plist", "next.png"));
		nextstation2.setPosition(3118, 91);
		layer.addChild(nextstation2);
	}
	
	/**
	 * Fixed at (770, 30) with its own tag; appType does not change the button.
	 */
	public void addAboutBtn(int appType){
		about = new BoxLayer3_About(Textures.box_about, 770, 30);
		about.setTag(about_tag);
		layer.addChild(about);
	}
	
	public void addDownloadAllBtn(){
		downloadAll = new BoxLayer3_AppInfo_DownloadAll(Textures.box_download_all2, 83, 108);
		downloadAll.setTag(downloadall_tag);
		layer.addChild(downloadAll,10);
	}
	
	/**
	 * Created hidden, so something else must call setVisible(true) to show it.
	 */
	public void addShareBtn(){
		share = new BoxLayer3_Share(Textures.box_share, 40, 437);
		share.setTag(share_tag);
		share.setVisible(false);
		layer.addChild(share);
	}
	
	public void addGoImage(){
		goself = new BoxLayer3_GoSelf(290, 395);
		goself.setTag(goself_tag);
		layer.addChild(goself);
	}

	/**
	 * The three layers get a transparent colour and the same origin (38, 150) and size 468 by 143.
	 * With a scale of 0 a layer collapses vertically, so only one list shows. An unknown type
	 * shows the know list.
	 */
	public void addAppScrollerLayer(int type){
		float x=38;
		float y=150;
		//知识类
		slayer_know = new BoxLayer3_AppScrollerLayer(WYColor4B.make(0, 0, 0, 0), KNOW, x, y, 468, 143, 50);
		slayer_know.setTag(know_layer_tag);
		layer.addChild(slayer_know,10);
		//游戏
		slayer_game = new BoxLayer3_AppScrollerLayer(WYColor4B.make(0, 0, 0, 0), GAME, x, y, 468, 143, 50);
		slayer_game.setTag(game_layer_tag);
		layer.addChild(slayer_game,10);
		//音乐
		slayer_music = new BoxLayer3_AppScrollerLayer(WYColor4B.make(0, 0, 0, 0), MUSIC, x, y, 468, 143, 50);
		slayer_music.setTag(music_layer_tag);
		layer.addChild(slayer_music,10);
		
		switch (type) {
		case KNOW:
			slayer_know.setScaleY(1f);
			slayer_game.setScaleY(0);
			slayer_music.setScaleY(0);
			break;
		case GAME:
			slayer_know.setScaleY(0);
			slayer_game.setScaleY(1f);
			slayer_music.setScaleY(0);
			break;
		case MUSIC:
			slayer_know.setScaleY(0);
			slayer_game.setScaleY(0);
			slayer_music.setScaleY(1f);
			break;
		default:
			slayer_know.setScaleY(1f);
			slayer_game.setScaleY(0);
			slayer_music.setScaleY(0);
			break;
		}
	}
	
	/**
	 * Uses the Director's Android context. PackageManager throws NameNotFoundException for a
	 * package that is not installed; it is caught and printed, pi stays null, and the method
	 * returns false.
	 */
	public static boolean checkInstallApp(String packageName){
    	Context context=Director.getInstance().getContext();
    	PackageInfo pi = null;
    	try {
    		pi = context.getPackageManager().getPackageInfo(packageName, 0);
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	return pi != null;
    }
	
    /**
     * 红色标签
     */
    public void showNotInstallIcon(){
        // For each app in DataBaseBo.getAppList2(0) that is not installed, adds one to the counter
        // whose constant, written as a string, equals appType2. Types outside the four constants
        // are not counted. A null or empty list leaves every count at 0.
        List<AppVo> list = DataBaseBo.getAppList2(0);
        int know=0,game=0,music=0,other=0;
        if(list!=null&&list.size()>0){
        	for(AppVo appInfo:list){
    			boolean flag = checkInstallApp(appInfo.getAppKey());//是否安装
    			if(!flag){
    				if(String.valueOf(KNOW).equals(appInfo.getAppType2())){//知识类
    					know+=1;
    				}else if(String.valueOf(GAME).equals(appInfo.getAppType2())){//游戏类
    					game+=1;
    				}else if(String.valueOf(MUSIC).equals(appInfo.getAppType2())){//音乐类
    					music+=1;
    				}else if(String.valueOf(OTHER).equals(appInfo.getAppType2())){//其它类
    					other+=1;
    				}
    			}
    		}
        }
        // Badges sit at x 775, 10 to 15 units above the y of the matching guidepost. For example,
        // three know apps with one installed show a know badge of 2.
        knowsLabel = BoxLayer3_CountLabel.make(775, 328+15, know);
		layer.addChild(knowsLabel);
		gamesLabel = BoxLayer3_CountLabel.make(775, 271+14, game);
		layer.addChild(gamesLabel);
		musicsLabel = BoxLayer3_CountLabel.make(775, 214+15, music);
		layer.addChild(musicsLabel);
		otherLabel = BoxLayer3_CountLabel.make(775, 158+10, other);
		layer.addChild(otherLabel);
		// The other badge stays hidden whatever its count, so the check for it below never changes
		// anything.
		otherLabel.setVisible(false);//屏蔽其它的显示
		// A count of zero hides its badge.
		if(know<=0){
			knowsLabel.setVisible(false);
		}
		if(game<=0){
			gamesLabel.setVisible(false);
		}
		if(music<=0){
			musicsLabel.setVisible(false);
		}
		if(other<=0){
			otherLabel.setVisible(false);
		}
    }
    
    /**
     * 添加婴购按钮
     */

    public void addbabyMall(){
    	// Defers showBabyMall by one second. The target is found through the signature string
    	// "showBabyMall(float)" with a Float 0 argument, so renaming that method or changing its
    	// parameter breaks this call.
    	layer.scheduleOnce(new TargetSelector(this, "showBabyMall(float)", new Object[]{new Float(0)}), 1f);
    }
    
    /**
     * Always creates the mall button and adds it with babymall_tag, then shows it only when
     * preference "show_baby_mall_" plus the language is exactly "0". A missing value leaves it
     * hidden. Its link comes from "show_baby_mall_url_" for the same language.
     */
    public void showBabyMall(float t){
    	//启动婴购
		String mallUrl = SharedPreUtil.getValue("show_baby_mall_url_"+DataBaseBo.getLanguage());
		Texture2D texture2D = Texture2DUtil.makePNG_Temp("box/babymall.png");
		BoxLayer3_BabyMall mall = new BoxLayer3_BabyMall(texture2D, mallUrl);
		mall.setTag(babymall_tag);
		layer.addChild(mall);
		mall.setVisible(false);
		String showBabyMall = SharedPreUtil.getValue("show_baby_mall_"+DataBaseBo.getLanguage());
		if("0".equals(showBabyMall)){
			mall.setVisible(true);
		}
    }
}
