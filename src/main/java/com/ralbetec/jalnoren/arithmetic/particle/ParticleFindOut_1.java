package com.ralbetec.jalnoren.arithmetic.particle;

import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.particle.ParticleSystem;

/**
 * Short burst of stars where a number is put down.
 */
public class ParticleFindOut_1 extends ParticleSystem {

	/**
	 * Makes a new system on each call; none is shared.
	 */
	public static ParticleSystem make() {
		return new ParticleFindOut_1();
	}

	/**
	 * Protected, so instances come from make() or a subclass.
	 */
	protected ParticleFindOut_1() {
		setTexture(Textures.findout_11);
	}
}
