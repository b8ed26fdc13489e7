// Stand-in for the closed WiEngine engine: calls a selector every interval seconds of the Director's clock.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Timer {
	final TargetSelector selector;
	final float interval;
	boolean oneShot;
	float elapsed;
	/** The node whose timer this is, or null for a timer of the Scheduler itself. */
	Node owner;

	public Timer(TargetSelector selector, float interval) {
		this.selector = selector;
		this.interval = interval;
	}

	public void setOneShot(boolean oneShot) {
		this.oneShot = oneShot;
	}
}
