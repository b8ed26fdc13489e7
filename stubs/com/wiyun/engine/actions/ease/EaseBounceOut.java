// Stand-in for the closed WiEngine engine: plays an action with a bouncing finish.
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

public class EaseBounceOut extends IntervalAction {
	final IntervalAction inner;

	protected EaseBounceOut(IntervalAction inner) {
		super(inner.getDuration());
		this.inner = inner;
	}

	public static EaseBounceOut make(IntervalAction inner) {
		return new EaseBounceOut(inner);
	}

	protected void begin() {
		inner.start(target);
	}

	public void update(float t) {
		inner.update(bounce(t));
	}

	protected void end() {
		inner.stop();
	}

	static float bounce(float t) {
		if (t < 1 / 2.75f)
			return 7.5625f * t * t;
		if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return 7.5625f * t * t + 0.75f;
		}
		if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return 7.5625f * t * t + 0.9375f;
		}
		t -= 2.625f / 2.75f;
		return 7.5625f * t * t + 0.984375f;
	}
}
