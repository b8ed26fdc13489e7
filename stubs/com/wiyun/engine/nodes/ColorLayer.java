// Stand-in for the closed WiEngine engine: a layer filled with one colour (nothing is drawn).
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {
	public ColorLayer(WYColor4B color) {
		setColor(new WYColor3B(color.r, color.g, color.b));
		setAlpha(color.a);
	}

	public static ColorLayer make(WYColor4B color) {
		return new ColorLayer(color);
	}

	String describeContent() {
		return "color=" + color;
	}
}
