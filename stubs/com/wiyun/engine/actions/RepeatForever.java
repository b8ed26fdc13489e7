// Stand-in for the closed WiEngine engine: restarts an action each time it finishes, until stopped.
package com.wiyun.engine.actions;

public class RepeatForever extends Action {
	final Action inner;

	protected RepeatForever(Action inner) {
		super(Float.MAX_VALUE);
		this.inner = inner;
	}

	public static RepeatForever make(Action inner) {
		return new RepeatForever(inner);
	}

	protected void begin() {
		inner.start(target);
	}

	public float step(float dt) {
		float rem = dt;
		while (started) {
			float left = inner.step(rem);
			if (!started || !inner.isDone())
				return 0;
			inner.stop();
			if (!started)
				return 0;
			inner.start(target);
			if (inner.getDuration() <= 0 || left <= 0)
				return 0;
			rem = left;
		}
		return 0;
	}

	protected void end() {
		if (inner.started)
			inner.stop();
	}
}
