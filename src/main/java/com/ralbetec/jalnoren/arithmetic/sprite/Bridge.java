package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.business.BaseRiverBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * A numbered stone of the river; num is its value, 0 while it is hidden and waits for its fruit.
 * flow is the water running round it (frames rects[0..2]), shown and hidden with the stone.
 */
public class Bridge extends SYSprite {
	public int num;
	public Sprite flow;

	public static Bridge make(Texture2D tex, WYRect rect, WYRect[] rects, float x, float y, BaseRiverBo bo, int num) {
		return new Bridge(tex, rect, rects, x, y, bo, num);
	}

	/**
	 * Making a stone also puts it on screen, because the stone adds its water and itself to
	 * bo.layer.
	 */
	protected Bridge(Texture2D tex, WYRect rect, WYRect[] rects, float x, float y, BaseRiverBo bo, int num) {
		super(tex, rect, x, y);
		this.num = num;
		flow = (Sprite) Sprite.make(tex, rects[0]).autoRelease();
		// The water sits 12 units below the stone's centre, in the layer's space like the stone.
		flow.setPosition(x, y - 12);
		Animation animation = new Animation(0, 0);
		// Frames 1, 2 and 0 at 0.3 s each make a 0.9 s loop. It ends on the frame the sprite
		// starts with, so each repeat joins without a jump.
		animation.addFrame(0.3f, rects[1], rects[2], rects[0]);
		flow.runAction((RepeatForever) RepeatForever.make(Animate.make(animation)).autoRelease());
		// Above the ripple (2) and below the animal (6) and the menu (5).
		bo.layer.addChild(flow, 3);
		bo.layer.addChild(this, 4);
	}
}
