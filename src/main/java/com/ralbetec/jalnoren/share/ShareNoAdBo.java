/*
 * Lets the player remove ads by sharing the app. A per-language server config (on switch, title,
 * text and image name) is fetched at most once every eight hours, stored in shared preferences,
 * and its image is downloaded to the SD card. addView shows an animated hint, a hold button and a
 * hidden progress image only while sharing is on and not yet done. Holding the button calls share,
 * which builds the share dialog from the stored values and falls back to a default image copied
 * from assets. Most preference keys end with the current language, but the "share_ad" flag written
 * by setSharedOver does not, and isAdShowed reads it to decide on ads.
 */
package com.ralbetec.jalnoren.share;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.base.Const;
import com.ralbetec.jalnoren.base.SYLayer;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.util.ImgUtil;
import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.ralbetec.jalnoren.base.util.Texture2DUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.bo.BoxBo;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享去广告处理类
 */
public class ShareNoAdBo  extends BoxBo{
	
	/**
	 * Static, so each call to addView that passes its checks overwrites it with the latest layer.
	 */
	public static SYLayer layer;

	public static Layer mLayer;
	/**
	 * Adds nothing unless isOpen is true and isSharedOver is false. All three nodes go on one
	 * overlay layer, and each is placed relative to the one before it.
	 */
	public void addView(SYLayer layer){
		
		if(isOpen()&&!isSharedOver()){
			ShareNoAdBo.layer = layer;
			mLayer = Layer.make();
			// Z-order 100 keeps the overlay above siblings of the given layer that have a lower
			// z-order.
			mLayer.setZOrder(100);
			layer.addChild(mLayer);
			
			SYSprite sprite = new SYSprite(Texture2DUtil.makePNG("box/sharenoad/del_ads_t_1.png"));
			Texture2D[] frames = {Texture2DUtil.makePNG("box/sharenoad/del_ads_t_1.png"),Texture2DUtil.makePNG("box/sharenoad/del_ads_t_2.png")};
			// Alternates the two frames every 0.5 seconds and loops.
			sprite.playAnimate(0.5f, frames, true);
			sprite.setAnchorX(0);
			sprite.setPosition(Const.WIDTH*0.025f, Const.HEIGHT*0.1f);
			sprite.setScale(1.2f);
			sprite.setZOrder(10);
			mLayer.addChild(sprite);
			
			ShareNoAdButton button = new ShareNoAdButton();
			button.setAnchorX(0);
			button.setScale(1.4f);
			// The button starts at the hint's right edge, pulled back by 3% of the screen width,
			// so the two overlap slightly.
			button.setPosition(sprite.getPositionX()+sprite.getWidth()-Const.WIDTH*0.03f, sprite.getPositionY());
			mLayer.addChild(button);
			
			SYSprite jindu = new SYSprite(Texture2DUtil.makePNG("box/sharenoad/hold_delay.png"));
			jindu.setAnchorX(0);
			jindu.setScale(1.2f);
			jindu.setPosition(button.getPositionX()+button.getWidth()+Const.WIDTH*0.02f, sprite.getPositionY());
			jindu.setVisible(false);
			mLayer.addChild(jindu);
			
			// The button shows and hides this image through tip. It must be set before any touch
			// reaches the button, which reads tip without a null check.
			button.tip = jindu;
		}
		
	}
	
	
	/**
	 * 检查更新（每8小时最多向服务器请求一次）
	 * 
	 */
	public void checkUpdate() {
		
			//default.png
			copyShareImg();
			
			// The cast needs the Director context to be an Activity.
			Activity activity=(Activity) Director.getInstance().getContext();
			
			long lastCheckTime = SharedPreUtil.getValueLong(activity, "shareNoAd_lastUpdateTime_"+DataBaseBo.getLanguage());//上次检查时间

			// 0 means the check has never run. With a last check at time T, this returns until T +
			// 28,800,000 ms, which is eight hours.
			if(lastCheckTime != 0 && (System.currentTimeMillis()<=(lastCheckTime+8*60*60*1000))){
				return;
			}
			
			// The time is saved before the fetch starts, so a fetch that fails still waits eight
			// hours before the next try.
			SharedPreUtil.setValue(activity, "shareNoAd_lastUpdateTime_"+DataBaseBo.getLanguage(), System.currentTimeMillis());
		
			// 后台获取服务器数据
			new Thread(){
				// Runs the network request and download off the calling thread.
				public void run() {
					addShareNoAd();
				};
			}.start();
	}
	
	/***
	 * 获取服务器数据
	 * @return
	 */
	public String getServerData(){
		// Stays "" if the request throws, and addShareNoAd then does nothing.
		String result="";
		try {
			// The query sends the language and the app package name as key.
			result = NetUtil.sendGetRequest(HOST + "checkNoAd.php?"+"lang="+DataBaseBo.getLanguage()+"&key="+Director.getInstance().getContext().getPackageName()); //服务器


		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Copies the bundled default.png for the current language from assets to the SD card when the
	 * check finds no non-empty copy.
	 */
	public static void copyShareImg(){
		
		Context context = Director.getInstance().getContext();
		if(!SDCardUtil.checkFileExistAndNotEmpty(SDCARD_IMG_PATH,"noad/"+DataBaseBo.getLanguage()+"/default.png")){
			SDCardUtil.createFile2SDCard(SDCARD_IMG_PATH+"img/noad/"+DataBaseBo.getLanguage()+"/","default.png");
			InputStream   input = null;
			OutputStream output = null;
			try {
				input = context.getAssets().open("noad/"+DataBaseBo.getLanguage()+"/default.png");
				output = new FileOutputStream(SDCARD_IMG_PATH+"img/noad/"+DataBaseBo.getLanguage()+"/default.png");
				
				IOUtils.copy(input, output);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			} finally {
				// closeQuietly accepts null, so the streams close correctly even when opening the
				// asset fails.
				IOUtils.closeQuietly(input);
				IOUtils.closeQuietly(output);
			}
		}
	}
	
	
	
	
	
	/**
	 * 获取服务器端的分享配置
	 * 
	 * 保存开关、标题和文字；分享图片有变化时记录新图片，
	 * 若SD卡中还没有该图片则下载
	 */
	public void addShareNoAd(){
		
		String noAdData = this.getServerData();
		

		if (StringUtils.isNotEmpty(noAdData)) {

			try {
				
				// getString throws JSONException if any of the four keys is missing, and then
				// nothing is saved.
				JSONObject temp = new JSONObject(noAdData);
				String open = temp.getString("open");
				String title = temp.getString("title");
				String img = temp.getString("ad_img");
				String content = temp.getString("content");
							
				
				
				String lastIMG = SharedPreUtil.getValue("share_img_"+DataBaseBo.getLanguage());//当前记录的分享图片
				
				// The switch, title and text are rewritten on every successful fetch, even when
				// the image is unchanged.
				SharedPreUtil.setValue("share_open_"+DataBaseBo.getLanguage(), open);
				SharedPreUtil.setValue("share_title_"+DataBaseBo.getLanguage(), title);
				SharedPreUtil.setValue("share_content_"+DataBaseBo.getLanguage(), content);
				
				// A new image name is recorded only when it differs from the stored one and
				// resolves inside the image directory. For example, "../x.png" is rejected.
				if((StringUtils.isEmpty(lastIMG)||!img.equals(lastIMG))&&isInsideImgPath(img)){//如果服务器端和当前记录的图片不一致，则更新
					

					SharedPreUtil.setValue("share_img_"+DataBaseBo.getLanguage(), img);
					
					// An existing file with this name is reused and not downloaded again.
					if(!new File(SDCARD_IMG_PATH+img).exists()){
						
						File shareImgFile = SDCardUtil.createFile2SDCard(SDCARD_IMG_PATH, img);
						if(shareImgFile!=null){
							NetUtil.downloadFile(HOST_PRE+img, shareImgFile);//根据服务器提供的地址从网络中下载图片。
						}
					}
					
					
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}

		}
	
	}
	

	
	/**
	 * 判断图片名称对应的文件是否位于图片目录之内
	 * @param name
	 * @return
	 */
	private static boolean isInsideImgPath(String name){
		// Canonical paths resolve ".." and links before the prefix test. Any IOException counts as
		// outside.
		try {
			String base = new File(SDCARD_IMG_PATH).getCanonicalPath();
			String target = new File(SDCARD_IMG_PATH+name).getCanonicalPath();
			// The trailing separator stops a sibling such as ".../img2" from matching the base
			// ".../img".
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 获取当前分享的文字
	 * @return
	 */
	public static String getShareContent(){
		String share_content = SharedPreUtil.getValue("share_content_"+DataBaseBo.getLanguage());
		
		// An empty or missing stored text falls back to the app's share_content string.
		if(share_content==null||!StringUtils.isNotEmpty(share_content)){
			share_content = Director.getInstance().getContext().getString(R.string.share_content);
		}
		return share_content;
	}
	
	/**
	 * 获取当前分享图片在SD卡中的路径
	 * @return
	 */
	public static String getShareImage(){
		String share_img = SharedPreUtil.getValue("share_img_"+DataBaseBo.getLanguage());
		
		// Returns the full SD-card path, or "" when no image is recorded.
		if(share_img!=null&&StringUtils.isNotEmpty(share_img)){
			return SDCARD_IMG_PATH+share_img;
		}
		
		return "";
	}
	/**
	 * 获取当前分享图片名称
	 * @return
	 */
	public static String getShareImageName(){
		String share_img = SharedPreUtil.getValue("share_img_"+DataBaseBo.getLanguage());
		
		if(share_img==null||!StringUtils.isNotEmpty(share_img)){
			share_img = "";
		}
		return share_img;
	}
	/**
	 * 获取当前分享图片地址
	 * @return
	 */
	public static String getShareImageUrl(){
		String share_img = SharedPreUtil.getValue("share_img_"+DataBaseBo.getLanguage());
		if(share_img!=null&&StringUtils.isNotEmpty(share_img)){
			return HOST_PRE+share_img;
		}
		return "";
	}
	/**
	 * 分享代码是否打开
	 * @return
	 */
	public static boolean isOpen(){
		boolean flag=false;
		String share_open =SharedPreUtil.getValue("share_open_"+DataBaseBo.getLanguage(),"");
		// Only the exact value "1" turns sharing on. Both other branches give false.
		if(share_open!=null&&share_open.equals("1")){
			flag=true;
		}else if(share_open!=null&&share_open.equals("")){
			flag=false;
		}else{
			flag=false;
		}
		return flag;
	}
	/**
	 * 获取当前分享的标题
	 * @return
	 */
	public static String getShareTitle(){
		String share_title =SharedPreUtil.getValue("share_title_"+DataBaseBo.getLanguage());
		
		if(share_title==null||!StringUtils.isNotEmpty(share_title)){
			share_title = "";
		}
		return share_title;
	}
	
	
	/**
	 * 广告是否展示
	 * @return	true：展示  false：不展示
	 */
	public static boolean isAdShowed(){
		// Ads stay on unless sharing is switched on and the share has already been done.
		boolean  flag = true;
		if(isOpen()){
			if(isSharedOver()){
				System.out.println("noad");
				flag = false;
			}else{
				flag = true;
			}
		}else{
			flag = true;
		}
		return flag;
	}
	
	
	public static void setSharedOver(){
		
		// The flag is written only once and is never cleared here.
		if(!isSharedOver()){
			SharedPreUtil.setValue("share_ad", "ok");
		}
		
	}
	
	
	public static boolean isSharedOver(){
		boolean flag = false;
		
		String adFlag = SharedPreUtil.getValue("share_ad");
		if(adFlag!=null&&adFlag.equals("ok")){
			flag = true;
		}else{
			flag = false;
		}
		
		return flag;
		
	}	
	
	
	public static void share(){
		
		copyShareImg();
		
		final String imgFileName = getShareImageName();
		String imgFile = BoxConst.SDCARD_IMG_PATH+getShareImageName();
		
		boolean existImg=false;
		// The type check uses the text after the last dot. For "a/b.png" that is "png". A name
		// with no dot passes the whole name.
		if (SDCardUtil.checkFileExist(BoxConst.SDCARD_IMG_PATH,imgFileName)&&ImgUtil.isCompleteImg(imgFile,imgFileName.substring(imgFileName.lastIndexOf(".")+1))) {
			existImg=true;
		}
		// A missing or incomplete image is deleted and fetched again in the background. This share
		// still uses the default image because existImg stays false.
		if(!existImg&&isInsideImgPath(imgFileName)){
			SDCardUtil.deleteFile4SDCard(BoxConst.SDCARD_IMG_PATH,imgFileName);//如果有文件，先删除文件
			
			new Thread(){
				public void run() {
					File shareImgFile = SDCardUtil.createFile2SDCard(BoxConst.SDCARD_IMG_PATH,imgFileName);
					if(shareImgFile!=null){
						NetUtil.downloadFile(getShareImageUrl(), shareImgFile);
					}
				};
			}.start();
		}
		
		
		Context context = Director.getInstance().getContext();
		
		
			OnekeyShare oks = new OnekeyShare();
	 
			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.icon, context.getString(R.string.app_name));
			
			// title标题：微信、QQ（Android QQ客户端）、微信朋友圈、人人、QQ空间使用
			oks.setTitle(getShareTitle());
			// titleUrl是标题的网络链接，仅在Linked-in,QQ和QQ空间使用
			oks.setTitleUrl("http://share.example/share.html");
			// text是分享文本，所有平台都需要这个字段
			oks.setText(getShareContent());
			oks.setUrl("http://share.example/share.html");
			
			// A complete local image is passed both as a file path and as its server URL.
			if(existImg&&StringUtils.isNotEmpty(getShareImage())){
				oks.setImagePath(getShareImage());//确保SDcard下面存在此张图片
				oks.setImageUrl(getShareImageUrl());
			}else{
				// Falls back to the default image that copyShareImg placed on the SD card.
				oks.setImagePath(SDCARD_IMG_PATH+"img/noad/"+DataBaseBo.getLanguage()+"/default.png");
			}
			
			// 启动分享GUI
			oks.setSilent(false);
			oks.setCallback(new OneKeyShareCallback());
			
			oks.show(context);
	}
	
	
		

}
