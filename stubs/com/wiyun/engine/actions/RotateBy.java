// Stand-in for the closed WiEngine engine: turns a node by an angle from its angle when the action starts.
package com.wiyun.engine.actions;

public class RotateBy extends IntervalAction {
	final float angle;
	private float start;

	protected RotateBy(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static RotateBy make(float duration, float angle) {
		return new RotateBy(duration, angle);
	}

	protected void begin() {
		start = target.getRotation();
	}

	public void update(float t) {
		target.setRotation(start + angle * t);
	}

}
