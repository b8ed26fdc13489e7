/*
 * Shared base layer for the balance scenes: it draws clouds, tree and bank from a sprite atlas and
 * places the ad at top centre.
 */
package com.ralbetec.jalnoren.arithmetic.layer;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.arithmetic.sprite.Cloud;
import com.ralbetec.jalnoren.base.SYLayerAd;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;

public class GameLayer extends SYLayerAd{
	
	/**
	 * n 1 picks the monkey textures and plist; any other value picks the panda set.
	 */
	public void addBgPart(int n){
		Texture2D texture2D;
		String plist;
		if (n==1) {
			texture2D=Textures.m_bg;
			plist="img/libraLayer/m_libraBg.plist";
		}
		else{
			texture2D=Textures.p_bg;
			plist="img/libraLayer/p_libraBg.plist";
		}
		// The order of names fixes the indices: clouds at 0 and 1, background at 2.
		WYRect []rect3=getWYRects(plist, texture2D, new String[]{
				"cloud1.png","cloud2.png","bg.png"
			});		
			Cloud cloud1=(Cloud) Cloud.make(texture2D, rect3[0], 1,690,450).autoRelease();
			cloud1.setPosition(670, 450);
			addChild(cloud1);
			Cloud cloud2=(Cloud) Cloud.make(texture2D, rect3[1], 2,740,400).autoRelease();
			cloud2.setPosition(740,400);
			addChild(cloud2);
			Sprite tree=(Sprite) Sprite.make(texture2D, rect3[2]).autoRelease();
			tree.setPosition(400,240);
			addChild(tree);
			Sprite bank1=(Sprite) Sprite.make(Textures.bank).autoRelease();
			bank1.setPosition(400,39);
			// The bank is stretched 1.2 times in height and drawn at z 4, in front of the clouds
			// and tree.
			bank1.setScaleY(1.2f);
			addChild(bank1, 4);
		}
	
	/**
	 * Returns null when the name array is null or empty, otherwise one rect per name in order.
	 */
	public WYRect[] getWYRects(String plistName,Texture2D texture2D,String [] wyRects){
		if(wyRects!=null&&wyRects.length>0){
			// The atlas is registered under the key "temp" only while its frames are read, then
			// removed.
			ZwoptexManager.addZwoptex("temp", plistName, false, texture2D);			
			WYRect[] tempRectArr = new WYRect[wyRects.length];
			for(int i=0;i<wyRects.length;i++){
				tempRectArr[i] = ZwoptexManager.getFrameRect(wyRects[i]);
			}
			ZwoptexManager.removeZwoptex("temp");
			return tempRectArr;
			
		}else{
			return null;
		}
	}
	
	@Override
	public FrameLayout.LayoutParams setADLayoutParams() {
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		return flp;
	}

}
