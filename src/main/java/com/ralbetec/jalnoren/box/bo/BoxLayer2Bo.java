/*
 * Runs the character's intro on a given layer. addJalnoren first lets checkNewStartAnimate replace
 * the 41 frame textures in Textures with downloaded images. It then builds a sprite that plays two
 * frame animations in sequence and finally calls gotoBoxLayer3, which moves on to one of two
 * follow-up layers. Sound effects are queued alongside, with the voice clip picked by language.
 * When the downloaded frame set is missing or incomplete, a background thread fetches and unpacks
 * it, and the bundled frames are used for the current run.
 */
package com.ralbetec.jalnoren.box.bo;

import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.LanguageUtil;
import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.ralbetec.jalnoren.base.util.ZipUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxLayer2;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * 逻辑层
 */
public class BoxLayer2Bo extends SYBo implements BoxConst{
	
	/**
	 * 层ojbect
	 */
	BoxLayer2 layer ;
	/**
	 * 构造函数
	 * @param layer 层ojbect
	 */
	public BoxLayer2Bo(BoxLayer2 layer){
		this.layer = layer ;
	}
	
	/**
	 * 添加角色
	 */
	public void addJalnoren(){
		// Must run before the sprite and animations are built, because it may swap the
		// Textures.box_jalnoren_* frames for downloaded images.
		checkNewStartAnimate();
		
		SYSprite jalnoren = new SYSprite(Textures.box_jalnoren_1);
		jalnoren.setPosition(400, 240);
		layer.addChild(jalnoren);

		IntervalAction animate1 = jalnoren.getAnimate(0.1f, new Texture2D[]{Textures.box_jalnoren_1,Textures.box_jalnoren_2,Textures.box_jalnoren_3,Textures.box_jalnoren_4,Textures.box_jalnoren_5,Textures.box_jalnoren_6,Textures.box_jalnoren_7,Textures.box_jalnoren_8,Textures.box_jalnoren_9,Textures.box_jalnoren_10,Textures.box_jalnoren_11,Textures.box_jalnoren_12,Textures.box_jalnoren_13,Textures.box_jalnoren_14,Textures.box_jalnoren_15,Textures.box_jalnoren_16},true);
		IntervalAction animate2 = jalnoren.getAnimate(0.1f, new Texture2D[]{Textures.box_jalnoren_17,Textures.box_jalnoren_18,Textures.box_jalnoren_19,Textures.box_jalnoren_20,Textures.box_jalnoren_21,Textures.box_jalnoren_22,Textures.box_jalnoren_23,Textures.box_jalnoren_24,Textures.box_jalnoren_25,Textures.box_jalnoren_26,Textures.box_jalnoren_27,Textures.box_jalnoren_28,Textures.box_jalnoren_29,Textures.box_jalnoren_30,Textures.box_jalnoren_31,Textures.box_jalnoren_32,Textures.box_jalnoren_33,Textures.box_jalnoren_34,Textures.box_jalnoren_35,Textures.box_jalnoren_36,Textures.box_jalnoren_37,Textures.box_jalnoren_38,Textures.box_jalnoren_39,Textures.box_jalnoren_40,Textures.box_jalnoren_41},true);
		
		// CallFunc is given this object and the method name as a string, so renaming gotoBoxLayer3
		// requires changing this string too.
		CallFunc gotoBoxLayer3 = (CallFunc) CallFunc.make(this, "gotoBoxLayer3").autoRelease();
		
		// Order: 0.3 s pause, frames 1 to 16, 0.2 s pause, frames 17 to 41, then the layer switch,
		// so the switch comes only after both animations finish.
		jalnoren.runAction(
			(Sequence)Sequence.make(
					((DelayTime)DelayTime.make(0.3f).autoRelease()),
					animate1,
					((DelayTime)DelayTime.make(0.2f).autoRelease()),
					animate2,
					gotoBoxLayer3
				).autoRelease());
		
		this.playEffect("box/raw/box_jump1.ogg", 0.7f);
		this.playEffect("box/raw/box_jump1.ogg", 1.5f);
		this.playEffect("box/raw/box_jump2.ogg", 2.6f);
		// Only the voice clip differs by language; the jump sounds are shared.
		if(LanguageUtil.isChinese()){
			this.playEffect("box/raw-zh/box_jalnoren.ogg", 3.6f);
		}else{
			this.playEffect("box/raw/box_jalnoren.ogg", 3.6f);
		}
	}
	/**
	 * Looks up a per-language archive name in shared preferences, and an empty value means there
	 * is no custom intro, so nothing happens. The unpacked folder is used only when it holds
	 * exactly 41 files; otherwise the archive and folder are cleared and downloaded again.
	 */
	public void checkNewStartAnimate(){
		String start_animate = SharedPreUtil.getValue("start_animate_"+DataBaseBo.getLanguage());
		
		if(StringUtils.isNotEmpty(start_animate)){
			// For an archive named intro.zip this gives SDCARD_IMG_PATH + "intro/", and file names
			// are appended to it directly.
			String zipFileOutput = SDCARD_IMG_PATH + start_animate.replace(".zip", "/");
			boolean completeZip = false;
			if(SDCardUtil.checkDirExist(zipFileOutput)){
				File zipDir = new File(zipFileOutput);
				File[] imgs = zipDir.listFiles();
				// listFiles returns null when the path cannot be listed; any count other than 41,
				// including a partly unpacked folder, counts as incomplete.
				if(imgs!=null && imgs.length == 41){
					//对图片按名字排序
					Arrays.sort(imgs);
					completeZip = true;
					// File sorting compares path strings character by character, so names must
					// sort in playback order: with 1.png to 41.png, 10.png would come before
					// 2.png, while zero-padded names such as 01.png keep the order.
					Textures.box_jalnoren_1 = Texture2D.makeFile(zipFileOutput + imgs[0].getName());
					Textures.box_jalnoren_2 = Texture2D.makeFile(zipFileOutput + imgs[1].getName());
					Textures.box_jalnoren_3 = Texture2D.makeFile(zipFileOutput + imgs[2].getName());
					Textures.box_jalnoren_4 = Texture2D.makeFile(zipFileOutput + imgs[3].getName());
					Textures.box_jalnoren_5 = Texture2D.makeFile(zipFileOutput + imgs[4].getName());
					
					Textures.box_jalnoren_6 = Texture2D.makeFile(zipFileOutput + imgs[5].getName());
					Textures.box_jalnoren_7 = Texture2D.makeFile(zipFileOutput + imgs[6].getName());
					Textures.box_jalnoren_8 = Texture2D.makeFile(zipFileOutput + imgs[7].getName());
					Textures.box_jalnoren_9 = Texture2D.makeFile(zipFileOutput + imgs[8].getName());
					Textures.box_jalnoren_10 = Texture2D.makeFile(zipFileOutput + imgs[9].getName());
					
					Textures.box_jalnoren_11 = Texture2D.makeFile(zipFileOutput + imgs[10].getName());
					Textures.box_jalnoren_12 = Texture2D.makeFile(zipFileOutput + imgs[11].getName());
					Textures.box_jalnoren_13 = Texture2D.makeFile(zipFileOutput + imgs[12].getName());
					Textures.box_jalnoren_14 = Texture2D.makeFile(zipFileOutput + imgs[13].getName());
					Textures.box_jalnoren_15 = Texture2D.makeFile(zipFileOutput + imgs[14].getName());
					
					Textures.box_jalnoren_16 = Texture2D.makeFile(zipFileOutput + imgs[15].getName());
					Textures.box_jalnoren_17 = Texture2D.makeFile(zipFileOutput + imgs[16].getName());
					Textures.box_jalnoren_18 = Texture2D.makeFile(zipFileOutput + imgs[17].getName());
					Textures.box_jalnoren_19 = Texture2D.makeFile(zipFileOutput + imgs[18].getName());
					Textures.box_jalnoren_20 = Texture2D.makeFile(zipFileOutput + imgs[19].getName());
					
					Textures.box_jalnoren_21 = Texture2D.makeFile(zipFileOutput + imgs[20].getName());
					Textures.box_jalnoren_22 = Texture2D.makeFile(zipFileOutput + imgs[21].getName());
					Textures.box_jalnoren_23 = Texture2D.makeFile(zipFileOutput + imgs[22].getName());
					Textures.box_jalnoren_24 = Texture2D.makeFile(zipFileOutput + imgs[23].getName());
					Textures.box_jalnoren_25 = Texture2D.makeFile(zipFileOutput + imgs[24].getName());
					
					Textures.box_jalnoren_26 = Texture2D.makeFile(zipFileOutput + imgs[25].getName());
					Textures.box_jalnoren_27 = Texture2D.makeFile(zipFileOutput + imgs[26].getName());
					Textures.box_jalnoren_28 = Texture2D.makeFile(zipFileOutput + imgs[27].getName());
					Textures.box_jalnoren_29 = Texture2D.makeFile(zipFileOutput + imgs[28].getName());
					Textures.box_jalnoren_30 = Texture2D.makeFile(zipFileOutput + imgs[29].getName());
					
					Textures.box_jalnoren_31 = Texture2D.makeFile(zipFileOutput + imgs[30].getName());
					Textures.box_jalnoren_32 = Texture2D.makeFile(zipFileOutput + imgs[31].getName());
					Textures.box_jalnoren_33 = Texture2D.makeFile(zipFileOutput + imgs[32].getName());
					Textures.box_jalnoren_34 = Texture2D.makeFile(zipFileOutput + imgs[33].getName());
					Textures.box_jalnoren_35 = Texture2D.makeFile(zipFileOutput + imgs[34].getName());
					
					Textures.box_jalnoren_36 = Texture2D.makeFile(zipFileOutput + imgs[35].getName());
					Textures.box_jalnoren_37 = Texture2D.makeFile(zipFileOutput + imgs[36].getName());
					Textures.box_jalnoren_38 = Texture2D.makeFile(zipFileOutput + imgs[37].getName());
					Textures.box_jalnoren_39 = Texture2D.makeFile(zipFileOutput + imgs[38].getName());
					Textures.box_jalnoren_40 = Texture2D.makeFile(zipFileOutput + imgs[39].getName());
					
					Textures.box_jalnoren_41 = Texture2D.makeFile(zipFileOutput + imgs[40].getName());
				}
			}
			// Reached when the folder is absent or incomplete; deleting the old archive and folder
			// first keeps a later check from seeing leftovers mixed with the new download.
			if(!completeZip){
				SDCardUtil.deleteFile4SDCard(SDCARD_IMG_PATH, start_animate);
				SDCardUtil.deleteDir4SDCard(zipFileOutput);
				
				// 后台下载并解压启动动画
				new Thread(){
					// The download runs off the calling thread, and the current run keeps the
					// bundled textures; the new frames are only picked up by a later call of
					// checkNewStartAnimate.
					@Override
					public void run() {
						File startAnimateFile = SDCardUtil.createFile2SDCard(SDCARD_IMG_PATH, start_animate);
						// If the archive file cannot be created, nothing is downloaded and the
						// next call tries again.
						if(startAnimateFile!=null){
							NetUtil.downloadFile(HOST_PRE+start_animate, startAnimateFile);
							// Unzipping into zipFileOutput produces the folder that the 41-file
							// check reads next time.
							ZipUtil.unzip(startAnimateFile,zipFileOutput);
						}
					}
				}.start();
			}
		}
	}
	
	/**
	 * 去往层3
	 */
	public void gotoBoxLayer3(){
		DataBaseBo dbBo = new DataBaseBo();
		// App type 7 or higher goes to BoxLayer32 and lower values to BoxLayer3 (7 gives
		// BoxLayer32, 6 gives BoxLayer3); both use the loadBoxLayer3 loader with REALSE_ALL and
		// LOADING_NOT.
		if(dbBo.getAppType(IoBo.PACKAGE_NAME)>=7){
			gotoLayer(layer, "BoxLayer32", "loadBoxLayer3", REALSE_ALL,LOADING_NOT);
		}else{
			gotoLayer(layer, "BoxLayer3", "loadBoxLayer3", REALSE_ALL,LOADING_NOT);
		}
	}
}
