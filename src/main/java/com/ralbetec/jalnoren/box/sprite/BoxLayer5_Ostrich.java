/*
 * Ostrich sprite cut from an atlas frame and fixed at (710, 68); it plays a six-frame animation
 * each time it is tapped.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.wiyun.engine.types.WYRect;

public class BoxLayer5_Ostrich extends SYSprite {

	public BoxLayer5_Ostrich(WYRect rect) {
		super(Textures.box_ostrich,rect);
		this.setPosition(710f, 68f);
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Stopping first and resetting to frame one makes a repeat tap restart the animation
		// instead of running two at once.
		stopAllActions();
		setTextureRect(SYZwoptexManager.getFrameRect("box/ostrich.plist", "ostrich1.png"));
		 playAnimate(0.15f, new WYRect[]{
				 SYZwoptexManager.getFrameRect("box/ostrich.plist", "ostrich1.png"),
				 SYZwoptexManager.getFrameRect("box/ostrich.plist", "ostrich2.png"),
				 SYZwoptexManager.getFrameRect("box/ostrich.plist", "ostrich3.png"),
				 SYZwoptexManager.getFrameRect("box/ostrich.plist", "ostrich4.png"),
				 SYZwoptexManager.getFrameRect("box/ostrich.plist", "ostrich5.png"),
				 SYZwoptexManager.getFrameRect("box/ostrich.plist", "ostrich6.png")
		});
		// Returning true claims the touch.
		return true;
	}

}
