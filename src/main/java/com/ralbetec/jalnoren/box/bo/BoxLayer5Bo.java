/*
 * Builds the app-list screen on a BoxLayer5: a back button, framed app scroller, background,
 * ostrich, balloon and three clouds. Each method attaches its nodes to the layer given at
 * construction, and the caller chooses which parts to add and in what order. addBg2 adds the lower
 * frame, then the scroller, then the upper frame, so later additions stack above earlier ones in
 * child order.
 */
package com.ralbetec.jalnoren.box.bo;

import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.ralbetec.jalnoren.box.BoxLayer5;
import com.ralbetec.jalnoren.box.sprite.BoxLayer4_Back;
import com.ralbetec.jalnoren.box.sprite.BoxLayer5_AppScrollerLayer;
import com.ralbetec.jalnoren.box.sprite.BoxLayer5_Ballon;
import com.ralbetec.jalnoren.box.sprite.BoxLayer5_Cloud;
import com.ralbetec.jalnoren.box.sprite.BoxLayer5_Ostrich;
import com.wiyun.engine.types.WYColor4B;

public class BoxLayer5Bo extends SYBo {
	BoxLayer5 layer;

	public BoxLayer5Bo(BoxLayer5 layer) {
		this.layer = layer;
	}

	public void addButton(int appType) {
		BoxLayer4_Back backBtn = new BoxLayer4_Back(720, 455);
		layer.addChild(backBtn);
	}

	public void addBg2(int type) {
		SYSprite bg2 = new SYSprite(Textures.box_bg5_2);
		bg2.setPosition(265, 172);
		layer.addChild(bg2);
		float x = 37;
		float y = 50;
		// The scroller is transparent, starts at (37, 50), and takes 97% of the lower frame's
		// width and 72.5% of its height, so its size follows the bg5_2 texture. The type argument
		// is passed through to choose which apps it lists.
		BoxLayer5_AppScrollerLayer slayer = new BoxLayer5_AppScrollerLayer(
				WYColor4B.make(0, 0, 0, 0), type, x, y, bg2.getWidth()*97/100, bg2.getHeight()*725/1000);
		layer.addChild(slayer);

		SYSprite bg22 = new SYSprite(Textures.box_bg5_22);
		bg22.setPosition(265, 428);
		layer.addChild(bg22);
	}

	public void addBg3() {
		addBackground(Textures.box_bg5_3, layer);
	}

	public void addOstrich() {
		// The ostrich starts from the first frame in the box/ostrich.plist sprite sheet.
		BoxLayer5_Ostrich ostrich = new BoxLayer5_Ostrich(
				SYZwoptexManager.getFrameRect("box/ostrich.plist",
						"ostrich1.png"));
		layer.addChild(ostrich);
	}

	public void addBalloon() {
		BoxLayer5_Ballon balloon = new BoxLayer5_Ballon(670, 300);
		layer.addChild(balloon);
	}

	public void addCloud() {
		// Three clouds with separate textures and start points; the last two arguments differ per
		// cloud, and the sign of the last one alternates between them.
		BoxLayer5_Cloud cloud1 = new BoxLayer5_Cloud(Textures.box_cloud1, 770,
				424, 10, -300);
		layer.addChild(cloud1);

		BoxLayer5_Cloud cloud2 = new BoxLayer5_Cloud(Textures.box_cloud2, 630,
				300, 15, +250);
		layer.addChild(cloud2);

		BoxLayer5_Cloud cloud3 = new BoxLayer5_Cloud(Textures.box_cloud3, 750,
				200, 12, -150);
		layer.addChild(cloud3);
	}
}
