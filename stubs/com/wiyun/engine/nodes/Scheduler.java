// Stand-in for the closed WiEngine engine: runs timers as the Director's clock advances.
package com.wiyun.engine.nodes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.wiyun.engine.types.WYObject;
import com.wiyun.engine.utils.TargetSelector;

/** A node's timers run only while the node is in the running scene. */
public class Scheduler extends WYObject {
	private static final Scheduler INSTANCE = new Scheduler();
	final List<Timer> timers = new CopyOnWriteArrayList<Timer>();

	public static Scheduler getInstance() {
		return INSTANCE;
	}

	public void schedule(Timer timer) {
		timer.elapsed = 0;
		timers.add(timer);
	}

	public void unschedule(Timer timer) {
		timers.remove(timer);
	}

	void unschedule(Node owner, TargetSelector selector) {
		for (Timer t : timers)
			if (t.owner == owner && t.selector == selector)
				timers.remove(t);
	}

	void unscheduleAll(Node owner) {
		for (Timer t : timers)
			if (t.owner == owner)
				timers.remove(t);
	}

	/** Fires each due timer with the time elapsed since it last fired. */
	void tick(float dt) {
		for (Timer t : timers) {
			if (!timers.contains(t) || (t.owner != null && !t.owner.running))
				continue;
			t.elapsed += dt;
			if (t.elapsed < t.interval)
				continue;
			float e = t.elapsed;
			t.elapsed = 0;
			if (t.oneShot)
				timers.remove(t);
			t.selector.invoke(e);
		}
	}
}
