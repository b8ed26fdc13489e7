// Stand-in for the closed WiEngine engine: moves a node from one point to another.
package com.wiyun.engine.actions;

public class MoveTo extends IntervalAction {
	final float startX, startY, endX, endY;

	protected MoveTo(float duration, float startX, float startY, float endX, float endY) {
		super(duration);
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
		return new MoveTo(duration, startX, startY, endX, endY);
	}

	public void update(float t) {
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}

	public IntervalAction reverse() {
		return new MoveTo(duration, endX, endY, startX, startY);
	}
}
