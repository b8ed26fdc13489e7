// Stand-in for the closed WiEngine engine: a button showing one of its state nodes; a touch that begins and ends on it fires its selector.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	Node normal, selected, disabled, focused;
	TargetSelector selector;
	boolean pressed;

	public Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.focused = focused;
		this.selector = selector;
		touchEnabled = true;
		if (normal != null)
			setContentSize(normal.getWidth() * normal.getScaleX(), normal.getHeight() * normal.getScaleY());
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, focused, selector);
	}

	/** The state node now shown. */
	Node current() {
		if (!enabled && disabled != null)
			return disabled;
		if (pressed && selected != null)
			return selected;
		return normal;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		pressed = true;
		return true;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		pressed = hitTest(Director.getInstance().convertToGL(event.getX(), event.getY()));
		return true;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		boolean fire = pressed && hitTest(Director.getInstance().convertToGL(event.getX(), event.getY()));
		pressed = false;
		if (fire && selector != null)
			selector.invoke(0f);
		return true;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		pressed = false;
		return true;
	}

	private boolean hitTest(WYPoint p) {
		return hitTest(p.x, p.y);
	}

	String describeContent() {
		Node state = current();
		String c = state == null ? null : state.describeContent();
		return c == null ? null : "state=[" + c + "]";
	}
}
