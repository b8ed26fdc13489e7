/*
 * Vertical-only scrolling layer that lists the apps of one type from DataBaseBo, with a nine-patch
 * scroll thumb that fades out after 1 s.
 */
package com.ralbetec.jalnoren.box.sprite;

import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;

import java.util.List;

public class BoxLayer5_AppScrollerLayer extends ScrollableLayer {
	
	public BoxLayer5_AppScrollerLayer(WYColor4B color , int type, float x, float y , float contentsize_x ,float contentsize_y){
		super(color);
		this.setColor(WYColor3B.make(255, 0, 0));
		this.setContentSize(contentsize_x, contentsize_y);
		this.setPosition(x, y);
		this.setVertical(true);
		this.setHorizontal(false);
		DataBaseBo dbBo = new DataBaseBo();
		List<AppVo> list = dbBo.getAppList(type);
		// A null or empty list leaves the layer empty. Apps whose sprite reports isInstalled are
		// not added, yet i stays the index in the full list, so it counts the skipped apps too.
		if(list!=null && list.size()>0){
			for(int i = 0 ; i <list.size() ; i ++){
				AppVo info = list.get(i) ;
				BoxLayer5_AppSprite appSprite = new BoxLayer5_AppSprite(Textures.box_bg5_4 , i , info ) ;
				if(!appSprite.isInstalled){
					this.addScrollableChild(appSprite);
				}
			}
		}
		
		//初始化右边滚动条
		NinePatchSprite vThumb = NinePatchSprite.make(Textures.box_vThumb, WYRect.make(5.0f, 7.0f, 1f, 1f));
		this.setVerticalThumb(vThumb);
		this.setThumbFadeOutTime(1f);
		
	}

}
