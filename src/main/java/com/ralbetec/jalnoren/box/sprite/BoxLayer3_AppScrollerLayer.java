/*
 * Horizontal scrolling row of app tiles for one app type, filled from
 * DataBaseBo.getAppList2(type). Each app becomes a tile with its list index, and apps that are not
 * installed are counted in notInstallNum. The row is padded with empty tiles so it always holds at
 * least three.
 */
package com.ralbetec.jalnoren.box.sprite;

import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.types.WYColor4B;

import java.util.List;

public class BoxLayer3_AppScrollerLayer extends ScrollableLayer {

	/**
	 * Counts only real tiles whose app is not installed; padding tiles are never counted.
	 */
	public int notInstallNum = 0;
	
	public BoxLayer3_AppScrollerLayer(WYColor4B color, int type, float x, float y, float contentsize_x, float contentsize_y, float rightMargin) {
		super(color);
		
		setContentSize(contentsize_x, contentsize_y);
		setRightMargin(rightMargin);
		setPosition(x, y);
		setVertical(false);
		setHorizontal(true);
		
		List<AppVo> list = DataBaseBo.getAppList2(type);

		//循环填充AppSprite
		if (list != null && list.size() > 0) {
			for(int i = 0; i < list.size(); i++){
				AppVo temp = list.get(i);
				BoxLayer3_AppSprite appSprite = new BoxLayer3_AppSprite(Textures.box_singleAppBg, i, temp);
				addScrollableChild(appSprite);
				//记录没下载的app个数，方便“下载所有”等情况的播放音乐
				if (!appSprite.isInstalled) {
					notInstallNum++;
				}
			}
		}
		
		//app小于3个时添加空白app
		int size = list == null ? 0 : list.size();
		if (size < 3) {
			int needSupplyNum = 3 - size;//补齐的数量
			for (int i = 0; i < needSupplyNum; i++) {
				BoxLayer3_AppSprite appSprite = new BoxLayer3_AppSprite(Textures.box_singleAppBg, i + size, null);
				addScrollableChild(appSprite);
			}
		}
	}

}
