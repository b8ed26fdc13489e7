// Stand-in for the closed WiEngine engine: moves a node by an offset from where it is when the action starts.
package com.wiyun.engine.actions;

public class MoveBy extends IntervalAction {
	final float dx, dy;
	private float startX, startY;

	protected MoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy make(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	protected void begin() {
		startX = target.getPositionX();
		startY = target.getPositionY();
	}

	public void update(float t) {
		target.setPosition(startX + dx * t, startY + dy * t);
	}

	public IntervalAction reverse() {
		return new MoveBy(duration, -dx, -dy);
	}

	public MoveBy copy() {
		return new MoveBy(duration, dx, dy);
	}
}
