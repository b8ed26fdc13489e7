package com.ralbetec.jalnoren.arithmetic.particle;

import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.particle.ParticleSystem;

/**
 * Fireworks over the river when the animal has crossed.
 */
public class ParticleFireworks_1 extends ParticleSystem {

	public static ParticleSystem make() {
		return new ParticleFireworks_1();
	}

	protected ParticleFireworks_1() {
		// Same texture as ParticleFindOut_1, findout_11.
		setTexture(Textures.findout_11);
	}
}
