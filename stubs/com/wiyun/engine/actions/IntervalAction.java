// Stand-in for the closed WiEngine engine: an action that lasts a given time.
package com.wiyun.engine.actions;

public abstract class IntervalAction extends Action {
	protected IntervalAction(float duration) {
		super(duration);
	}

	/** The same action played backwards, not yet started. */
	public IntervalAction reverse() {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be reversed");
	}
}
