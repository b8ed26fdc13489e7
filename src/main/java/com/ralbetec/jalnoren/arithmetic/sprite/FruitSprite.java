package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.business.BaseLibraBo;
import com.ralbetec.jalnoren.arithmetic.particle.ParticleFindOut_1;
import com.ralbetec.jalnoren.base.SYSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYRect;

/**
 * The number that is dragged on the balance scenes, above everything else on bo.layer; ps sparkles
 * round it while it is carried. Kind i 1 is the dragged copy, which waits hidden until a pick.
 */
public class FruitSprite extends SYSprite {
	public ParticleSystem ps;

	public static FruitSprite make(Texture2D tex, WYRect rect, float x, float y, BaseLibraBo bo, int i) {
		return new FruitSprite(tex, rect, x, y, bo, i);
	}

	protected FruitSprite(Texture2D tex, WYRect rect, float x, float y, BaseLibraBo bo, int i) {
		super(tex, rect, x, y);
		ps = ParticleFindOut_1.make();
		ps.setPosition(getWidth() / 2, getHeight() / 2);
		// z -1 draws the sparkle behind the number. The sparkle stays stopped until someone starts
		// it.
		addChild(ps, -1);
		ps.stopSystem();
		if (i == 1) {
			setVisible(false);
		}
		// z 100 keeps the number drawn above every lower child of bo.layer.
		bo.layer.addChild(this, 100);
	}
}
