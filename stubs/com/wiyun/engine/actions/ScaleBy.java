// Stand-in for the closed WiEngine engine: multiplies a node's scale, starting from its scale when the action starts.
package com.wiyun.engine.actions;

public class ScaleBy extends IntervalAction {
	final float byX, byY;
	private float startX, startY;

	protected ScaleBy(float duration, float byX, float byY) {
		super(duration);
		this.byX = byX;
		this.byY = byY;
	}

	public static ScaleBy make(float duration, float by) {
		return new ScaleBy(duration, by, by);
	}

	public static ScaleBy make(float duration, float byX, float byY) {
		return new ScaleBy(duration, byX, byY);
	}

	protected void begin() {
		startX = target.getScaleX();
		startY = target.getScaleY();
	}

	public void update(float t) {
		target.setScale(startX * (1 + (byX - 1) * t), startY * (1 + (byY - 1) * t));
	}

	public IntervalAction reverse() {
		return new ScaleBy(duration, 1 / byX, 1 / byY);
	}
}
