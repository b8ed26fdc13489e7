/*
 * Builds the nodes of one scene on the given BoxLayer32: a four-tile background strip, a car
 * carrying an image or text ad, panda and bird sprites, two sets of guideposts, three category app
 * lists, counts of uninstalled apps and a delayed mall button. Textures come from the static
 * Textures cache, which getBoxLayer3Bg fills with the season chosen in preferences. addCar and the
 * guide hints read textures loaded there, so addBoxLayer32Bg has to run first. Ad, mall and season
 * settings are read through SharedPreUtil with keys suffixed by DataBaseBo.getLanguage(). Each add
 * method creates new nodes and stores them in public fields, so calling one twice adds duplicates
 * and overwrites the field.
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
import com.ralbetec.jalnoren.box.BoxLayer32;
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
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_GuidePost2;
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

/**
 * 应用树
 */
public class BoxLayer32Bo extends SYBo implements BoxConst {
	/**
	 * Scene that receives every node this class creates; all add methods attach their children to
	 * it.
	 */
	public BoxLayer32 layer;

	/**
	 * Background tiles laid out left to right; bg1 and bg3 share one texture, and bg2 and bg4
	 * share the other.
	 */
	public SYSprite bg1,bg2,bg3,bg4;
	
	public BoxLayer3_Bird bird;
	public SYSprite car;
	public BoxLayer3_Panda panda;
	/**
	 * Posts on the left, each built with this object and a category constant; nextstation uses
	 * NEXT2.
	 */
	public BoxLayer3_GuidePost2 know, game, music, nextstation;
	public SYSprite other;
	public SYSprite selected;
	/**
	 * One list per category, all at the same rectangle; only the one with scaleY 1 can be seen.
	 */
	public BoxLayer3_AppScrollerLayer slayer_know, slayer_game, slayer_music;
	
	public BoxLayer3_About about;
	public BoxLayer3_GoSelf goself;
	public BoxLayer3_Share share;
	
	public BoxLayer3_AppInfo_DownloadAll downloadAll;
	
	/**
	 * Right-hand copies of the posts near x 3118, plain sprites with no tags, placed past the last
	 * background tile.
	 */
	public SYSprite title, title2, know2, game2, music2, other2, nextstation2;

	/**
	 * Node tags; together with the four set in the constructor, the values are distinct: 100 to
	 * 112, and 160.
	 */
	int know_tag = 100;
	int game_tag = 101;
	int music_tag = 102;
	int other_tag = 103;
	int nextstation_tag = 104;
	int about_tag = 0;
	int goself_tag = 106;
	int know_layer_tag = 107;
	int game_layer_tag = 108;
	int music_layer_tag = 109;
	int share_tag = 110;
	int downloadall_tag = 0;
	
	public int babymall_tag = 0;

	/**
	 * Counts of uninstalled apps per category, placed beside the left posts by showNotInstallIcon.
	 */
	public BoxLayer3_CountLabel knowsLabel , gamesLabel,musicsLabel,otherLabel;
	
	public int appinfo_tag = 0;

	/**
	 * Keeps the layer and assigns the remaining tags: about 105, download-all 111, mall 112, app
	 * info 160.
	 */
	public BoxLayer32Bo(BoxLayer32 layer) {
		this.layer = layer;
		this.about_tag = 105;
		this.downloadall_tag = 111;
		this.babymall_tag = 112;
		this.appinfo_tag = 160;

	}

	/**
	 * Returns {bg2, bg1} for the stored season: empty or "0" gives spring, "1" summer, "2" autumn,
	 * "3" winter. Any other non-empty value loads nothing and leaves both entries null. Textures
	 * load only while Textures.box_bg1 is null, so whichever season loaded first is returned for
	 * as long as that field stays set, even if the preference changes.
	 */
	public Texture2D[] getBoxLayer3Bg() {

		String bgNo = SharedPreUtil.getValue("bg_"+DataBaseBo.getLanguage());
		
		Texture2D[] bg = new Texture2D[2];

		if (!StringUtils.isEmpty(bgNo) && !"0".equals(bgNo)) { // 根据背景更换不同的背景
			if ("1".equals(bgNo)) { // 夏
				// The null check on box_bg1 alone decides whether the bird, panda, car and guide
				// textures load too.
				if(Textures.box_bg1==null){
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
				
				// Index 0 holds the second image, so the strip starts with bg2.
				bg[0] = Textures.box_bg2;
				bg[1] = Textures.box_bg1;

			} else if ("2".equals(bgNo)) { // 秋
				if(Textures.box_bg1==null){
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
				
				bg[0] = Textures.box_bg2;
				bg[1] = Textures.box_bg1;
			} else if ("3".equals(bgNo)) { // 冬
				if(Textures.box_bg1==null){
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
				
				bg[0] = Textures.box_bg2;
				bg[1] = Textures.box_bg1;
			}

		} else { // 默认为春季时节的背景图
			
			if(Textures.box_bg1==null){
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
			
			bg[0] = Textures.box_bg2;
			bg[1] = Textures.box_bg1;

		}

		return bg;
	}

	/**
	 * 小汽车广告
	 */
	public void addCar() {
		// Uses box_car3 from the cache filled by getBoxLayer3Bg; z order 10 puts it above the
		// background tiles, which are added without a z value.
		car = new SYSprite(Textures.box_car3, 318, 217);// 小汽车初始帧为3
		layer.addChild(car, 10);

		// The text ad is only a fallback and is built only when no complete image ad was attached.
		boolean hasImgAd = addCarAd2Img();
		
		if(!hasImgAd){
			String ad_word = SharedPreUtil.getValue("ad_word_"+DataBaseBo.getLanguage());
			if (StringUtils.isNotEmpty(ad_word)) {
				String ad_word_url = SharedPreUtil.getValue("ad_word_url_"+DataBaseBo.getLanguage());
				
				// Label width is 58% of the car width, so a 200-pixel car gives 116. The label is
				// centred horizontally at 27% of the car's height.
				Label label = BoxLayer3_AdWord.make(ad_word, ad_word_url, car.getWidth() * 58/100);
				label.setPosition(car.getWidth() / 2, car.getHeight() * 27
						/ 100);
				label.setColor(WYColor3B.make(0, 0, 0));
				car.addChild(label);
			}
		}

	}
	
	/**
	 * 新增图片广告显示
	 */
	private boolean addCarAd2Img() {
		
		/* 根据语言显示广告图片地址 */
		String car_ad_img = SharedPreUtil.getValue("car_ad2_img_"
				+ DataBaseBo.getLanguage());
		String car_ad_img_url = SharedPreUtil.getValue("car_ad2_img_url_"
				+ DataBaseBo.getLanguage());

		if (StringUtils.isNotEmpty(car_ad_img)) {

			// SDCARD_IMG_PATH and HOST_PRE come from BoxConst.
			String imgFile = SDCARD_IMG_PATH + car_ad_img;
			boolean existImg = SDCardUtil.checkFileExist(SDCARD_IMG_PATH,
					car_ad_img);
			// True is returned only when the file exists and passes the PNG completeness check;
			// every other path returns false and lets the text ad show. A file that exists but is
			// not a complete PNG is deleted and fetched again.
			if (existImg) {// 判断图片是否存在

				if (ImgUtil.isCompletePng(imgFile)) {
					// 添加图片
					BoxLayer3_CarAd2 carAdImg = new BoxLayer3_CarAd2(
							Texture2D.makeFile(imgFile), car_ad_img_url);
					car.addChild(carAdImg);
					return true;
				} else {// 删除不完整的图片
					SDCardUtil.deleteFile4SDCard(SDCARD_IMG_PATH, car_ad_img);

					//下载缺失的图片
					new Thread() {
						public void run() {
							// Runs on its own thread. This call has already returned false, so a
							// downloaded image is only used by a later call.
							File icon = SDCardUtil.createFile2SDCard(
									SDCARD_IMG_PATH, car_ad_img);
							if (icon != null) {
								// The remote path replaces "car_ad" with "car_ad/800_480", so a
								// stored name car_ad_1.png is fetched as car_ad/800_480_1.png.
								NetUtil.downloadFile(HOST_PRE + car_ad_img.replace("car_ad", "car_ad/800_480"), icon);
							}
						}
					}.start();
				}
			} 
		}
		// Reached when no name is stored, when the file is absent, or when the image was
		// incomplete. An absent file starts no download here.
		return false;

	}

	/**
	 * 熊猫跟啾啾鸟动画
	 */
	public void addPandaAndBird() {
		// Fixed layer coordinates; both sprites use z 10, like the car.
		panda = new BoxLayer3_Panda(150, 311);
		layer.addChild(panda, 10);
		bird = new BoxLayer3_Bird(356, 315);
		layer.addChild(bird, 10);

	}

	/**
	 * 背景地图的切换拼接
	 */
	public void addBoxLayer32Bg() {

		// Loads the season textures; this has to happen before the guide hints below, which read
		// Textures.box_guide.
		Texture2D[] bg = getBoxLayer3Bg();
		bg1 = new SYSprite(bg[0], true);
		bg1.setPosition(400, 240);
		layer.addChild(bg1);

		bg2 = new SYSprite(bg[1], true);
		// Tiles are 798 apart, with centres at 400, 1198, 1996 and 2794.
		bg2.setPosition(400 + 798, 240);
		layer.addChild(bg2);

		bg3 = new SYSprite(bg[0], true);
		bg3.setPosition(400 + 798 * 2, 240);
		layer.addChild(bg3);

		bg4 = new SYSprite(bg[1], true);
		bg4.setPosition(400 + 798 * 3, 240);
		layer.addChild(bg4);
		
		//第一张大图上的提示
		SYSprite guide1 = new SYSprite(Textures.box_guide);
		// Hint placed at 90% of the tile width and 52% of its height. It is a child of the tile,
		// so it moves with it.
		guide1.setPosition(bg1.getWidth() * 90/100,bg1.getHeight() * 52/100);
		bg1.addChild(guide1);

		//最后一张大图上的提示
		SYSprite guide2 = new SYSprite(Textures.box_guide);
		guide2.setPosition(bg4.getWidth() * 90/100,bg4.getHeight() * 52/100);
		bg4.addChild(guide2);
	}

	/**
	 * 路标
	 */
	public void addGuidepost(int appType) {
		// 普通标识
		title = new SYSprite(Textures.box_guidepost2,
				SYZwoptexManager.getFrameRect("box/guidepost2.plist",
						"title.png"));
		// The left posts share x 718 and step down in y: 328, 272, 214, 158 and 91.
		title.setPosition(722, 406);
		layer.addChild(title);

		float selectY = 0;

		know = new BoxLayer3_GuidePost2(this, Textures.box_guidepost2,
				SYZwoptexManager.getFrameRect("box/guidepost2.plist",
						"know.png"), KNOW2);
		know.setTag(know_tag);
		know.setPosition(718 , 328);
		layer.addChild(know);

		game = new BoxLayer3_GuidePost2(this, Textures.box_guidepost2,
				SYZwoptexManager.getFrameRect("box/guidepost2.plist",
						"game.png"), GAME2);
		game.setTag(game_tag);
		game.setPosition(718 , 272);
		layer.addChild(game);

		music = new BoxLayer3_GuidePost2(this, Textures.box_guidepost2,
				SYZwoptexManager.getFrameRect("box/guidepost2.plist",
						"music.png"), MUSIC2);
		music.setTag(music_tag);
		music.setPosition(718 , 214);
		layer.addChild(music);
		
		// 其他标识
		other = new SYSprite(Texture2DUtil.makePNG("box/building.png"));
		other.setTag(other_tag);
		other.setPosition(718 , 158);
		layer.addChild(other);

		nextstation = new BoxLayer3_GuidePost2(this, Textures.box_guidepost2,
				SYZwoptexManager.getFrameRect("box/guidepost2.plist",
						"next.png"), NEXT2);
		nextstation.setTag(nextstation_tag);
		nextstation.setPosition(718 , 91);
		layer.addChild(nextstation);

		
		// The marker goes to the y of the chosen post; NEXT2, OTHER2 or any unknown type falls
		// back to the know post at 328.
		if (appType == KNOW2) {
			selectY = know.getPositionY();
		} else if (appType == GAME2) {
			selectY = game.getPositionY();
		} else if (appType == MUSIC2) {
			selectY = music.getPositionY();
		} else {
			selectY = know.getPositionY();
		}

		selected = new SYSprite(Textures.box_selected);
		selected.setPosition(666, selectY);
		// One full turn every 3 seconds, repeated forever.
		RotateBy by = (RotateBy) RotateBy.make(3, 360).autoRelease();
		RepeatForever rf = (RepeatForever) RepeatForever.make(by).autoRelease();
		selected.runAction(rf);
		layer.addChild(selected);
		
		// 右边路标
		title2 = new SYSprite(Textures.box_guidepost,
				SYZwoptexManager.getFrameRect("box/guidepost.plist",
						"title.png"));
		title2.setPosition(3121, 406);
		layer.addChild(title2);

		know2 = new SYSprite(Textures.box_guidepost,
				SYZwoptexManager.getFrameRect("box/guidepost.plist",
						"know.png"));
		know2.setPosition(3118, 328);
		layer.addChild(know2);

		game2 = new SYSprite(Textures.box_guidepost,
				SYZwoptexManager.getFrameRect("box/guidepost.plist",
						"game.png"));
		game2.setPosition(3118, 271);
		layer.addChild(game2);

		music2 = new SYSprite(Textures.box_guidepost,
				SYZwoptexManager.getFrameRect("box/guidepost.plist",
						"music.png"));
		music2.setPosition(3118, 214);
		layer.addChild(music2);
		
		// 其他标识
		other2 = new SYSprite(Texture2DUtil.makePNG("box/building.png"));
		other2.setPosition(3118, 158);
		layer.addChild(other2);

		nextstation2 = new SYSprite(Textures.box_guidepost,
				SYZwoptexManager.getFrameRect("box/guidepost.plist",
						"next.png"));
		nextstation2.setPosition(3118, 91);
		layer.addChild(nextstation2);

	}

	/**
	 *  点击了解关于宝宝巴士的信息按钮
	 */
	public void addAboutBtn(int appType) {
		// Placed at x 770, y 30.
		about = new BoxLayer3_About(Textures.box_about, 780 - 10,30);
		about.setTag(about_tag);
		layer.addChild(about);

	}
	
	/**
	 * 添加全部下载按钮
	 */
	public void addDownloadAllBtn(){
		// The position expressions give x 83 and y 108; z 10 keeps it above the background.
		downloadAll = new BoxLayer3_AppInfo_DownloadAll(Textures.box_download_all2, 20 + 63,105 + 3);
		downloadAll.setTag(downloadall_tag);
		layer.addChild(downloadAll,10);
	}
	
	/**
	 * 添加分享按钮
	 */
	public void addShareBtn(){
		
		// 分享按钮，默认隐藏
		share = new BoxLayer3_Share(Textures.box_share, 40, 428+9);
		share.setTag(share_tag);
		// Starts hidden, and nothing in this class shows it.
		share.setVisible(false);
		layer.addChild(share);

	}


	
	public void addGoImage() {
		// 首页弹框标识
		goself = new BoxLayer3_GoSelf(290,395 );
		goself.setTag(goself_tag);
		layer.addChild(goself);
	}

	/**
	 * 根据应用选择信息显示不同应用
	 *@param type 7 知识类，8 游戏类，9 音乐类，其他值按知识类显示
	 */
	public void addAppScrollerLayer(int type) {
		
		// All three lists get the same rectangle and their own category constant; the switch below
		// decides which one shows.
		slayer_know = new BoxLayer3_AppScrollerLayer(WYColor4B.make(0, 0, 0, 0),
				KNOW2, 38, 148 + 2,
				468, 143.0f, 50);
		slayer_know.setTag(know_layer_tag);
		layer.addChild(slayer_know, 10);

		slayer_game = new BoxLayer3_AppScrollerLayer(WYColor4B.make(0, 0, 0, 0),
				GAME2, 38, 148 + 2,
				468, 143.0f, 50);
		slayer_game.setTag(game_layer_tag);
		layer.addChild(slayer_game, 10);

		slayer_music = new BoxLayer3_AppScrollerLayer(WYColor4B.make(0, 0, 0, 0),
				MUSIC2, 38, 148 + 2,
				468, 143.0f, 50);
		slayer_music.setTag(music_layer_tag);
		layer.addChild(slayer_music, 10);

		// A scaleY of 0 flattens a list to nothing without removing it, so switching category only
		// needs scale changes. An unknown type shows the knowledge list.
		switch (type) {
		case KNOW2:
			slayer_know.setScaleY(1);
			slayer_game.setScaleY(0);
			slayer_music.setScaleY(0);
			break;
		case GAME2:
			slayer_know.setScaleY(0);
			slayer_game.setScaleY(1);
			slayer_music.setScaleY(0);
			break;
		case MUSIC2:
			slayer_know.setScaleY(0);
			slayer_game.setScaleY(0);
			slayer_music.setScaleY(1);
			break;
		default:
			slayer_know.setScaleY(1);
			slayer_game.setScaleY(0);
			slayer_music.setScaleY(0);
			break;
		}

	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed. The
	 * exception is caught, pi stays null and false is returned, after a stack trace is printed for
	 * the missing app.
	 */
	public static boolean checkInstallApp(String packName) {
		Context context = Director.getInstance().getContext();
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(packName, 0);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Counts the uninstalled apps per category from DataBaseBo.getAppList2(0) and adds a count
	 * label beside each post. A null or empty list leaves every count at 0 and every label hidden.
	 */
	public void showNotInstallIcon() {

		// These locals hide the post fields of the same names inside this method.
		int know = 0;
		int game = 0;
		int music = 0;
		int other = 0;

		List<AppVo> list = DataBaseBo.getAppList2(0);
		if (list != null && list.size() > 0) {
			for (AppVo appInfo : list) {

				// 是否安装了应用
				if (!checkInstallApp(appInfo.getAppKey())) {// 没安装显示应用数量的小标识
					// appType2 is a string, so each constant is turned into its decimal text
					// before comparing. Apps of any other type are not counted.
					if (String.valueOf(KNOW2).equals(appInfo.getAppType2())) {
						know++;
					} else if (String.valueOf(GAME2).equals(appInfo.getAppType2())) {
						game++;
					} else if (String.valueOf(MUSIC2).equals(appInfo.getAppType2())) {
						music++;
					} else if (String.valueOf(OTHER2).equals(appInfo.getAppType2())) {
						other++;
					}
				}
			}
		}

		// Labels sit at x 775, slightly above their posts. For example, with know 3 and game 0,
		// only the know label shows, reading 3.
		knowsLabel = BoxLayer3_CountLabel.make(775,343, know);
		layer.addChild(knowsLabel);
		
		gamesLabel = BoxLayer3_CountLabel.make(775, 285, game);
		layer.addChild(gamesLabel);
		
		musicsLabel = BoxLayer3_CountLabel.make(775,229, music);
		layer.addChild(musicsLabel);
		
		otherLabel = BoxLayer3_CountLabel.make(775, 168, other);
		layer.addChild(otherLabel);
		// The other label is hidden whatever its count; the check below can only hide it again.
		otherLabel.setVisible(false);
		
		if (know <= 0) {
			knowsLabel.setVisible(false);
		}
		
		if (game <= 0) {
			gamesLabel.setVisible(false);
		}
		
		if (music <= 0) {
			musicsLabel.setVisible(false);
		}
		
		if (other <= 0) {
			otherLabel.setVisible(false);
		}
		
	}
	
	public void addbabyMall() {
		// The engine finds showBabyMall by this signature string, waits a delay of 1 and passes
		// 0f. Renaming the method or changing its parameters breaks the call without a compile
		// error.
		layer.scheduleOnce(new TargetSelector(this,
				"showBabyMall(float)", new Object[]{0f}), 1);
	}
	/**
	 *宝宝商城
	 */
	public void showBabyMall(float t) {
		
		String mallUrl = SharedPreUtil.getValue("show_baby_mall_url_"+DataBaseBo.getLanguage());
		// The texture comes from makePNG_Temp and is not stored in Textures.
		Texture2D texture2D = Texture2DUtil.makePNG_Temp("box/babymall.png");
		
		BoxLayer3_BabyMall mall = new BoxLayer3_BabyMall(texture2D, mallUrl);
		mall.setTag(babymall_tag);
		layer.addChild(mall);
		// The mall node is always added and starts hidden. Only the stored value "0" makes it
		// visible; any other value or an absent key leaves it hidden.
		mall.setVisible(false);
		
		String showBabyMall = SharedPreUtil.getValue("show_baby_mall_"+DataBaseBo.getLanguage());
		if ("0".equals(showBabyMall)) {//显示宝宝商城
			mall.setVisible(true);
		}
	}
	
	
	
}
