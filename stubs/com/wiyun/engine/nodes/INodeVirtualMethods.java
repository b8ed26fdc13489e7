// Stand-in for the closed WiEngine engine: Java hooks a node calls as it enters, leaves and draws.
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {
	void jOnEnter();

	void jOnExit();

	void jOnEnterTransitionDidFinish();

	void jDraw();
}
