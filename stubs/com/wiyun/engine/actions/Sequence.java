// Stand-in for the closed WiEngine engine: runs actions one after another.
package com.wiyun.engine.actions;

public class Sequence extends IntervalAction {
	final Action[] actions;
	private int index;

	protected Sequence(Action... actions) {
		super(0);
		this.actions = actions;
		for (Action a : actions)
			duration += a.getDuration();
	}

	public static Sequence make(Action... actions) {
		return new Sequence(actions);
	}

	protected void begin() {
		index = 0;
	}

	/** Time left over by a finished action goes on to the next one in the same frame. */
	public float step(float dt) {
		if (done)
			return dt;
		elapsed += dt;
		float rem = dt;
		while (index < actions.length) {
			Action a = actions[index];
			if (!a.started)
				a.start(target);
			float left = a.step(rem);
			if (!started || !a.isDone())
				return 0;
			a.stop();
			if (!started)
				return 0;
			rem = left;
			index++;
		}
		done = true;
		return rem;
	}

	protected void end() {
		if (index < actions.length && actions[index].started)
			actions[index].stop();
	}
}
