// Stand-in for the closed WiEngine engine: calls a TargetSelector with its own arguments.
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends InstantAction {
	final TargetSelector selector;

	protected CallFunc(TargetSelector selector) {
		this.selector = selector;
	}

	public static CallFunc make(TargetSelector selector) {
		return new CallFunc(selector);
	}

	/** Calls the target's method of that name that takes no arguments. */
	public static CallFunc make(Object target, String method) {
		return new CallFunc(new TargetSelector(target, method + "()", null));
	}

	public void update(float t) {
		selector.invoke();
	}
}
