/*
 * Popup that shows one app's details on the app-info background, centred at 400, 240. The
 * constructor adds a close button, the logo, the name, labels for version, size and price with
 * language-specific prefixes from getInfoByLanguage, download and download-all buttons, and a
 * vertically scrolling description. Positions below the title are offsets from the top edge
 * (getHeight() minus a constant), so they follow the background's height.
 */
package com.ralbetec.jalnoren.box.sprite;

import com.ralbetec.jalnoren.base.SYLabel;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.box.BoxConst;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class BoxLayer3_AppInfo extends SYSprite implements BoxConst {

	public BoxLayer3_AppInfo(AppVo appVo, Texture2D appLogo, WYPoint point) {
		super(Textures.box_appinfobg);
		setPosition(400, 240);
		//关闭
		BoxLayer3_AppInfo_Close close = new BoxLayer3_AppInfo_Close(point, getWidth() - 56, getHeight() - 43);
		addChild(close);
		
		//应用logo
		SYSprite logo = new SYSprite(appLogo);
		logo.setPosition(79, getHeight() - 71);
		addChild(logo);
		
		//应用名称
		Label name = SYLabel.make(appVo.getAppName(), 30);
		name.setAnchor(0, 0.5f);
		name.setPosition(178, getHeight() - 37);
		name.setColor(WYColor3B.make(0, 0, 0));
		addChild(name);
		
		//版本信息
		Label version = SYLabel.make(getInfoByLanguage(1) + appVo.getAppVersion(), 26);
		version.setAnchor(0, 0.5f);
		version.setPosition(188, getHeight() - 68);
		version.setColor(WYColor3B.make(0, 0, 0));
		addChild(version);
		
		//应用大小
		Label appSize = SYLabel.make(getInfoByLanguage(3) + appVo.getAppSize(), 26);
		appSize.setAnchor(0, 0.5f);
		appSize.setPosition(188, getHeight() - 96);
		appSize.setColor(WYColor3B.make(0, 0, 0));
		addChild(appSize);
		
		//应用价钱
		Label price = SYLabel.make(getInfoByLanguage(2) + appVo.getAppPrice(), 26);
		price.setAnchor(0, 0.5f);
		price.setPosition(188, getHeight() - 125);
		price.setColor(WYColor3B.make(0, 0, 0));
		addChild(price);
		
		//应用下载
		BoxLayer3_AppInfo_Download download = new BoxLayer3_AppInfo_Download(appVo.getAppUrl(), appVo.getAppKey(), 79, getHeight() - 138);
		addChild(download);
		
		//下载全部
		BoxLayer3_AppInfo_DownloadAll downloadAll = new BoxLayer3_AppInfo_DownloadAll(Textures.box_download_all, 400, getHeight() - 138);
		addChild(downloadAll);
		
		//应用简介
		ScrollableLayer scroll_intro = ScrollableLayer.make();
		// The scroll area covers six sevenths of the popup's width and 44% of its height.
		scroll_intro.setContentSize(getWidth() * 6 / 7, getHeight() * 44 / 100);
		scroll_intro.setPosition(33, 34);
		scroll_intro.setVertical(true);
		scroll_intro.setHorizontal(false);
		
		scroll_intro.setTopMargin(getHeight() * 4 / 100);
		scroll_intro.setBottomMargin(getHeight() * 5 / 100);
		String info = "";
		// A description stored as the text "null" is shown as empty.
		if (appVo.getAppInfo() != null && !"null".equals(appVo.getAppInfo())) {
			info = appVo.getAppInfo();
		}
		if (info != null && !"".equals(info)) {
			// Turns literal backslash sequences from the data into real line breaks. "\r\n" is
			// replaced before "\n"; in the other order its "\n" part would become a newline and
			// leave a stray "\r" sequence behind.
			if (info.contains("\\r\\n")) {
				info = info.replace("\\r\\n", "\r\n");
			}
			if (info.contains("\\n")) {
				info = info.replace("\\n", "\n");
			}
		}
		// The label wraps at 85% of the popup's width, inside the 6/7-wide scroll area.
		Label intro = SYLabel.make(info, 26, getWidth() * 85 / 100);
		intro.setPosition(getWidth()/2, getHeight()/2);
		intro.setColor(WYColor3B.make(0, 0, 0));
		scroll_intro.addScrollableChild(intro);
		
		// The rectangle marks the stretchable region of the nine-patch scroll thumb.
		NinePatchSprite vThumb = NinePatchSprite.make(Textures.box_vThumb, WYRect.make(5, 7, 1, 1));
		scroll_intro.setVerticalThumb(vThumb);
		scroll_intro.setThumbFadeOutTime(1);

		addChild(scroll_intro);

	}
	
	/**
	 * Returns a label prefix: 1 for version, 2 for price, 3 for size; any other id gives "". The
	 * choice follows BoxConst's language, and for "zh" the price prefix also depends on whether
	 * country is "CN".
	 */
	private String getInfoByLanguage(int infoId) {
		String str = "";
		switch (infoId) {
		case 1://版本
			if(language.equals("zh")){
				if ("CN".equalsIgnoreCase(country)) {
					str = "版本:   ";
				} else {
					str = "版本:   ";
				}
			}else if(language.equals("ja")){
				str = "バージョン:   ";
			}else {
				str = "Version:   ";
			}
			break;
		case 2://价钱
			if(language.equals("zh")){
				if ("CN".equalsIgnoreCase(country)) {
					str = "价格:   ";
				} else {
					str = "價格:   ";
				}
			}else if(language.equals("ja")){
				str = "価格:   ";
			}else {
				str = "Price:   ";
			}
			break;
		case 3://应用大小
			if(language.equals("zh")){
				str = "大小:   ";
			}else if(language.equals("ja")){
				str = "サイズ:   ";
			}else {
				str = "Size:   ";
			}
			break;
		}
		return str;
	}
}
