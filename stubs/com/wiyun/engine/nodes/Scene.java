// Stand-in for the closed WiEngine engine: the root node the Director runs.
package com.wiyun.engine.nodes;

public class Scene extends Node {
	public Scene() {
		relativeAnchor = false;
		Director d = Director.getInstance();
		setContentSize(d.getBaseWidth(), d.getBaseHeight());
	}

	public static Scene make() {
		return new Scene();
	}
}
