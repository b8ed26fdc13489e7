// Stand-in for the closed WiEngine engine: runs actions at the same time; done when all are.
package com.wiyun.engine.actions;

public class Spawn extends IntervalAction {
	final Action[] actions;

	protected Spawn(Action... actions) {
		super(0);
		this.actions = actions;
		for (Action a : actions)
			duration = Math.max(duration, a.getDuration());
	}

	public static Spawn make(Action... actions) {
		return new Spawn(actions);
	}

	protected void begin() {
		for (Action a : actions)
			a.start(target);
	}

	public float step(float dt) {
		if (done)
			return dt;
		elapsed += dt;
		float rem = dt;
		boolean all = true;
		for (Action a : actions) {
			if (a.isDone())
				continue;
			float left = a.step(dt);
			if (!started)
				return 0;
			if (a.isDone()) {
				a.stop();
				rem = Math.min(rem, left);
			} else
				all = false;
		}
		if (!all || !started)
			return 0;
		done = true;
		return rem;
	}

	protected void end() {
		for (Action a : actions)
			if (a.started)
				a.stop();
	}
}
