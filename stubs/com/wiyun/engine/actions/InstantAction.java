// Stand-in for the closed WiEngine engine: an action that completes on its first frame.
package com.wiyun.engine.actions;

public abstract class InstantAction extends Action {
	protected InstantAction() {
		super(0);
	}
}
