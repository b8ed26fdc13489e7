package com.ralbetec.jalnoren.arithmetic.particle;

import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.particle.ParticleSystem;

/**
 * Fireworks over the panda's balance when the equation has been read.
 */
public class ParticleFireworks_3 extends ParticleSystem {

	/**
	 * Creates the fireworks; the constructor is protected, so other packages have to come through
	 * here.
	 */
	public static ParticleSystem make() {
		return new ParticleFireworks_3();
	}

	protected ParticleFireworks_3() {
		setTexture(Textures.findout_11);
	}
}
