// Stand-in for the closed WiEngine engine: a scene shown for the length of a fade, after which the Director runs the incoming scene.
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.utils.TargetSelector;

public class ColorFadeTransition extends Scene {
	final float duration;
	final Scene inScene;

	protected ColorFadeTransition(float duration, Scene inScene) {
		this.duration = duration;
		this.inScene = inScene;
	}

	public static ColorFadeTransition make(float duration, Scene inScene) {
		return new ColorFadeTransition(duration, inScene);
	}

	public void onEnter() {
		super.onEnter();
		scheduleOnce(new TargetSelector(this, "finish(float)", new Object[] { 0f }), duration);
	}

	void finish(float t) {
		Director.getInstance().replaceScene(inScene);
	}
}
