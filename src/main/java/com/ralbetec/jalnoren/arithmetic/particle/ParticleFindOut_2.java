package com.ralbetec.jalnoren.arithmetic.particle;

import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.particle.ParticleSystem;

/**
 * Short burst of stars where a number is put down, the second one following the first.
 */
public class ParticleFindOut_2 extends ParticleSystem {

	public static ParticleSystem make() {
		return new ParticleFindOut_2();
	}

	protected ParticleFindOut_2() {
		// Like ParticleFindOut_1, but with the texture findout_12.
		setTexture(Textures.findout_12);
	}
}
