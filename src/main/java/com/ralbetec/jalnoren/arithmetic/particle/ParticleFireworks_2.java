package com.ralbetec.jalnoren.arithmetic.particle;

import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.particle.ParticleSystem;

/**
 * Fireworks on the monkey's right pan when the answer is put on it.
 */
public class ParticleFireworks_2 extends ParticleSystem {

	public static ParticleSystem make() {
		return new ParticleFireworks_2();
	}

	protected ParticleFireworks_2() {
		// Same texture as ParticleFindOut_2, findout_12.
		setTexture(Textures.findout_12);
	}
}
