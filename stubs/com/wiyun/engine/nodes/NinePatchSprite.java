// Stand-in for the closed WiEngine engine: a stretchable sprite; its size is whatever is set, the texture's by default.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Sprite {
	/** The part of the texture that stretches. */
	final WYRect patchRect;

	public NinePatchSprite(Texture2D tex, WYRect patchRect) {
		super(tex);
		this.patchRect = patchRect;
	}

	public static NinePatchSprite make(Texture2D tex, WYRect patchRect) {
		return new NinePatchSprite(tex, patchRect);
	}
}
