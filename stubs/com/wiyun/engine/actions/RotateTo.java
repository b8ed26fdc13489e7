// Stand-in for the closed WiEngine engine: turns a node from one angle to another (degrees, clockwise).
package com.wiyun.engine.actions;

public class RotateTo extends IntervalAction {
	final float from, to;

	protected RotateTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static RotateTo make(float duration, float from, float to) {
		return new RotateTo(duration, from, to);
	}

	public void update(float t) {
		target.setRotation(from + (to - from) * t);
	}

	public IntervalAction reverse() {
		return new RotateTo(duration, to, from);
	}
}
