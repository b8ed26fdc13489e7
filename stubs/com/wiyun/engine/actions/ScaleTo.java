// Stand-in for the closed WiEngine engine: scales a node from one scale to another.
package com.wiyun.engine.actions;

public class ScaleTo extends IntervalAction {
	final float fromX, fromY, toX, toY;

	protected ScaleTo(float duration, float fromX, float fromY, float toX, float toY) {
		super(duration);
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	public static ScaleTo make(float duration, float from, float to) {
		return new ScaleTo(duration, from, from, to, to);
	}

	public static ScaleTo make(float duration, float fromX, float fromY, float toX, float toY) {
		return new ScaleTo(duration, fromX, fromY, toX, toY);
	}

	public void update(float t) {
		target.setScale(fromX + (toX - fromX) * t, fromY + (toY - fromY) * t);
	}

	public IntervalAction reverse() {
		return new ScaleTo(duration, toX, toY, fromX, fromY);
	}
}
