// Stand-in for the closed WiEngine engine: base of actions, advanced by the Director's clock.
package com.wiyun.engine.actions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYObject;

/**
 * An action runs on the node given to start; step advances it by the elapsed time and it sets
 * its end state when its duration is over. Stopping it (finished or not) calls the callback's
 * onStop, during which Action.from(id) finds it.
 */
public abstract class Action extends WYObject {
	public interface Callback {
		void onStart(int actionId);

		void onStop(int actionId);

		void onUpdate(int actionId, float t);
	}

	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
	private static final Map<Integer, Action> WITH_CALLBACK = new ConcurrentHashMap<Integer, Action>();

	final int id = NEXT_ID.getAndIncrement();
	protected Node target;
	protected float duration;
	protected float elapsed;
	boolean started, done;
	private Callback callback;

	protected Action(float duration) {
		this.duration = duration;
	}

	public static Action from(int id) {
		return WITH_CALLBACK.get(id);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
		if (callback != null)
			WITH_CALLBACK.put(id, this);
		else
			WITH_CALLBACK.remove(id);
	}

	public Node getTarget() {
		return target;
	}

	public boolean isDone() {
		return done;
	}

	public float getDuration() {
		return duration;
	}

	/** Starts the action on the node. */
	public void start(Node target) {
		this.target = target;
		elapsed = 0;
		started = true;
		done = false;
		begin();
		if (callback != null)
			callback.onStart(id);
	}

	/** Advances by dt seconds; once done, returns the part of dt left over. */
	public float step(float dt) {
		if (done)
			return dt;
		elapsed += dt;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(t);
		if (callback != null)
			callback.onUpdate(id, t);
		if (elapsed >= duration) {
			done = true;
			return elapsed - duration;
		}
		return 0;
	}

	/** Ends the action, finished or not. */
	public void stop() {
		if (!started)
			return;
		started = false;
		end();
		if (callback != null) {
			callback.onStop(id);
			WITH_CALLBACK.remove(id);
		}
	}

	/** Called when the action starts on its target. */
	protected void begin() {
	}

	/** Sets the target's state for progress t, 0 to 1. */
	public void update(float t) {
	}

	/** Called when the action stops. */
	protected void end() {
	}
}
