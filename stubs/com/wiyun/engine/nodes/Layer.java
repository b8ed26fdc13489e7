// Stand-in for the closed WiEngine engine: a full-screen layer that can take touches and the back key.
package com.wiyun.engine.nodes;

/** A layer covers the base size, ignores its anchor, and gets every touch when touch is enabled. */
public class Layer extends Node {
	boolean keyEnabled;

	public Layer() {
		relativeAnchor = false;
		Director d = Director.getInstance();
		setContentSize(d.getBaseWidth(), d.getBaseHeight());
	}

	public static Layer make() {
		return new Layer();
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public void setNoDraw(boolean noDraw) {
	}

	/** Called for the back key when this is the topmost key-enabled layer; true consumes the key. */
	protected boolean onBackButton() {
		return false;
	}

	boolean takesTouchAt(float wx, float wy) {
		return true;
	}
}
