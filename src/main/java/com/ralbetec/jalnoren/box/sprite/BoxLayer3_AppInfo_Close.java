/*
 * Close button for the app-info popup: on release it re-enables the controls tagged 100 to 112 in
 * the popup's parent layer, then shrinks the popup to zero over 0.3 seconds, with
 * RemoveSelfCallBack set as the action's callback. It assumes it sits directly in the popup, which
 * sits in a layer.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.RemoveSelfCallBack;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;

public class BoxLayer3_AppInfo_Close extends SYSprite {

	WYPoint point;
	public BoxLayer3_AppInfo_Close(WYPoint point, float x, float y) {
		super(Textures.box_close);
		setPosition(x, y);
		this.point = point;
		setTouchEnabled(true);
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		setColor(WYColor3B.make(150, 150, 150));
		AudioManager.playEffect("box/raw/box_click.ogg");//播放按键音效
		return true;
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		setColor(WYColor3B.make(255, 255, 255));
		// Tags missing from the parent layer are skipped by the null check.
		for (int i = 100; i <= 112; i++) {
			if (getParent().getParent().getChild(i) != null)
				getParent().getParent().getChild(i).setEnabled(true);
		}
		
		ScaleTo scaleTo = (ScaleTo) ScaleTo.make(0.3f, 1, 0).autoRelease();
		getParent().runAction(scaleTo);
		scaleTo.setCallback(new RemoveSelfCallBack());
		return true;
	}
	
	public void removeAppInfo() {
		// Removes the popup (this button's parent) from its own parent.
		getParent().getParent().removeChild(getParent(), true);
	}

}
