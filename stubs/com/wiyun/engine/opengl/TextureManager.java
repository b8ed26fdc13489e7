// Stand-in for the closed WiEngine engine: the texture cache; textures here hold no GL memory, so there is nothing to free.
package com.wiyun.engine.opengl;

public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	public void removeAllTextures() {
	}

	public void removeTexture(Texture2D tex, boolean now) {
	}
}
