// Stand-in for the closed WiEngine engine: a particle emitter node; nothing is emitted or drawn, it only knows whether it runs.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class ParticleSystem extends Node {
	Texture2D texture;
	boolean active = true;

	protected ParticleSystem() {
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public void stopSystem() {
		active = false;
	}

	public void resetSystem() {
		active = true;
	}

	public boolean isActive() {
		return active;
	}
}
