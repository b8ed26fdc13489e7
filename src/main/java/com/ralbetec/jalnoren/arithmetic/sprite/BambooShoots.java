package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.business.BaseLibraBo;
import com.ralbetec.jalnoren.arithmetic.particle.ParticleFindOut_2;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYRect;

/**
 * One plate of the panda's balance. bambooSprite is the bamboo lying on it (a number picture of
 * bo.rect), hidden while the plate is empty; ps sparkles when a number is put down.
 */
public class BambooShoots extends SYSprite {
	public Sprite bambooSprite;
	public ParticleSystem ps;

	public static BambooShoots make(Texture2D tex, WYRect rect, BaseLibraBo bo) {
		return new BambooShoots(tex, rect, bo);
	}

	protected BambooShoots(Texture2D tex, WYRect rect, BaseLibraBo bo) {
		super(tex, rect);
		// Every plate shows the same picture, rect[9] of m_part. It is centred on the plate and
		// stays hidden until a number lies there.
		bambooSprite = (Sprite) Sprite.make(Textures.m_part, bo.rect[9]).autoRelease();
		bambooSprite.setPosition(getWidth() / 2, getHeight() / 2);
		bambooSprite.setVisible(false);
		addChild(bambooSprite);
		ps = ParticleFindOut_2.make();
		ps.setPosition(getWidth() / 2, getHeight() / 2);
		addChild(ps);
		// Added to the plate and then stopped at once, so nothing sparkles until something
		// restarts it.
		ps.stopSystem();
	}

	/**
	 * Slides the bamboo 30 units, 1 to the right and 2 to the left, so a plate's bamboo goes to
	 * the panda in the middle and comes back with the opposite value.
	 */
	public void moveAction(int i) {
		// Any i other than 1 moves left, not only 2. Each slide takes 0.5 s, so the bamboo goes
		// out and back in 1 s.
		MoveBy moveBy = (MoveBy) MoveBy.make(0.5f, i == 1 ? 30 : -30, 0).autoRelease();
		bambooSprite.runAction(moveBy);
	}
}
