// Stand-in for the closed WiEngine engine: a particle emitter node; nothing is emitted or drawn.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class ParticleSystem extends Node {
	Texture2D texture;

	protected ParticleSystem() {
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public void stopSystem() {
	}

	public void resetSystem() {
	}
}
