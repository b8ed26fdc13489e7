// Stand-in for the closed WiEngine engine: a plain Java scene-graph node (no GL, nothing is drawn).
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYObject;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Game coordinates have their origin at the bottom left. A child's position is relative to the
 * bottom left corner of its parent's content box; the anchor (default centre) is the point of
 * the node that sits on its position. Layers and scenes ignore their anchor for placement.
 */
public class Node extends WYObject {
	Node parent;
	final ArrayList<Node> children = new ArrayList<Node>();
	int zOrder;
	int tag = -1;
	float x, y, width, height;
	float anchorX = 0.5f, anchorY = 0.5f;
	float scaleX = 1, scaleY = 1, rotation;
	int alpha = 255;
	WYColor3B color = new WYColor3B(255, 255, 255);
	boolean visible = true, flipX;
	boolean touchEnabled, enabled = true, running, actionsPaused;
	int touchPriority;
	/** False for layers and scenes: their anchor does not move them. */
	boolean relativeAnchor = true;
	INodeVirtualMethods javaVirtualMethods;

	public Node() {
	}

	/** The pointer named a native node; here it makes a plain empty node. */
	protected Node(int pointer) {
	}

	// ---- children ----

	public void addChild(Node child) {
		addChild(child, child.zOrder);
	}

	public void addChild(Node child, int z) {
		if (child.parent != null)
			child.parent.removeChild(child, false);
		child.parent = this;
		insert(child, z);
		if (running)
			child.onEnter();
	}

	private void insert(Node child, int z) {
		child.zOrder = z;
		synchronized (children) {
			int i = children.size();
			while (i > 0 && children.get(i - 1).zOrder > z)
				i--;
			children.add(i, child);
		}
	}

	public void reorderChild(Node child, int z) {
		synchronized (children) {
			if (!children.remove(child))
				return;
		}
		insert(child, z);
	}

	public void setZOrder(int z) {
		if (parent != null)
			parent.reorderChild(this, z);
		else
			zOrder = z;
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child == null || child.parent != this)
			return;
		if (child.running)
			child.onExit();
		synchronized (children) {
			children.remove(child);
		}
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	public void removeChild(int tag, boolean cleanup) {
		removeChild(getChild(tag), cleanup);
	}

	public Node getChild(int tag) {
		for (Node c : getChildren())
			if (c.tag == tag)
				return c;
		return null;
	}

	/** A copy of the children in drawing order. */
	public ArrayList<Node> getChildren() {
		synchronized (children) {
			return new ArrayList<Node>(children);
		}
	}

	public Node getParent() {
		return parent;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	// ---- geometry and look ----

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	public void setAnchorX(float ax) {
		anchorX = ax;
	}

	public void setAnchorY(float ay) {
		anchorY = ay;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public void setScaleY(float sy) {
		scaleY = sy;
	}

	public float getScale() {
		return scaleX;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setColor(WYColor3B c) {
		color = c;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setFlipX(boolean flip) {
		flipX = flip;
	}

	/** Transform from this node's content space to its parent's: {a, b, c, d, tx, ty}. */
	float[] toParent() {
		double r = Math.toRadians(rotation);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		float a = cos * scaleX, b = -sin * scaleX, c = sin * scaleY, d = cos * scaleY;
		float ax = anchorX * width, ay = anchorY * height;
		float px = x, py = y;
		if (!relativeAnchor) {
			px += ax;
			py += ay;
		}
		return new float[] { a, b, c, d, px - (a * ax + c * ay), py - (b * ax + d * ay) };
	}

	/** Transform from this node's content space to the scene's (game coordinates). */
	float[] toWorld() {
		float[] m = toParent();
		for (Node p = parent; p != null; p = p.parent) {
			float[] q = p.toParent();
			m = new float[] { q[0] * m[0] + q[2] * m[1], q[1] * m[0] + q[3] * m[1], q[0] * m[2] + q[2] * m[3],
					q[1] * m[2] + q[3] * m[3], q[0] * m[4] + q[2] * m[5] + q[4], q[1] * m[4] + q[3] * m[5] + q[5] };
		}
		return m;
	}

	/** Converts a point in game coordinates into this node's content space. */
	float[] worldToNode(float wx, float wy) {
		float[] m = toWorld();
		float det = m[0] * m[3] - m[2] * m[1];
		if (det == 0)
			return null;
		float dx = wx - m[4], dy = wy - m[5];
		return new float[] { (m[3] * dx - m[2] * dy) / det, (m[0] * dy - m[1] * dx) / det };
	}

	/** Whether the point, in game coordinates, lies in this node's content box. */
	public boolean hitTest(float wx, float wy) {
		float[] p = worldToNode(wx, wy);
		return p != null && p[0] >= 0 && p[0] < width && p[1] >= 0 && p[1] < height;
	}

	/** The axis-aligned box around this node's content box, in game coordinates. */
	public WYRect getWorldBoundingBox() {
		float[] m = toWorld();
		float[] xs = { 0, width, 0, width }, ys = { 0, 0, height, height };
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			float px = m[0] * xs[i] + m[2] * ys[i] + m[4], py = m[1] * xs[i] + m[3] * ys[i] + m[5];
			minX = Math.min(minX, px);
			minY = Math.min(minY, py);
			maxX = Math.max(maxX, px);
			maxY = Math.max(maxY, py);
		}
		return new WYRect(minX, minY, maxX - minX, maxY - minY);
	}

	// ---- life cycle ----

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		javaVirtualMethods = methods;
	}

	public void onEnter() {
		running = true;
		for (Node c : getChildren())
			c.onEnter();
		if (javaVirtualMethods != null)
			javaVirtualMethods.jOnEnter();
	}

	public void onEnterTransitionDidFinish() {
		for (Node c : getChildren())
			c.onEnterTransitionDidFinish();
		if (javaVirtualMethods != null)
			javaVirtualMethods.jOnEnterTransitionDidFinish();
	}

	public void onExit() {
		for (Node c : getChildren())
			c.onExit();
		running = false;
		if (javaVirtualMethods != null)
			javaVirtualMethods.jOnExit();
	}

	/** Stops the actions and timers of this node and its children. */
	void cleanup() {
		stopAllActions();
		Scheduler.getInstance().unscheduleAll(this);
		for (Node c : getChildren())
			c.cleanup();
	}

	// ---- actions and timers ----

	public void runAction(Action action) {
		action.start(this);
		Director.getInstance().actions.add(action);
	}

	public void stopAllActions() {
		List<Action> actions = Director.getInstance().actions;
		for (Action a : actions)
			if (a.getTarget() == this && actions.remove(a))
				a.stop();
	}

	public void pauseAllActions() {
		actionsPaused = true;
	}

	/** Calls the selector every frame with the frame's elapsed time. */
	public void schedule(TargetSelector selector) {
		schedule(selector, 0);
	}

	public void schedule(TargetSelector selector, float interval) {
		Timer t = new Timer(selector, interval);
		t.owner = this;
		Scheduler.getInstance().schedule(t);
	}

	/** Calls the selector once, on the next frame. */
	public void scheduleOnce(TargetSelector selector) {
		scheduleOnce(selector, 0);
	}

	public void scheduleOnce(TargetSelector selector, float delay) {
		Timer t = new Timer(selector, delay);
		t.owner = this;
		t.setOneShot(true);
		Scheduler.getInstance().schedule(t);
	}

	public void unschedule(TargetSelector selector) {
		Scheduler.getInstance().unschedule(this, selector);
	}

	// ---- touches ----

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	/** Whether a touch at this point (game coordinates) is offered to this node. */
	boolean takesTouchAt(float wx, float wy) {
		return hitTest(wx, wy);
	}

	/** Returning true claims the touch; the events carry view pixels, see Director.convertToGL. */
	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	// ---- scene dump ----

	/** One line for the scene dump, without indentation. */
	String describe() {
		String name = getClass().getSimpleName();
		if (name.length() == 0)
			name = getClass().getName();
		StringBuilder sb = new StringBuilder(name);
		String extra = describeContent();
		if (extra != null)
			sb.append(' ').append(extra);
		sb.append(" pos=(").append(num(x)).append(',').append(num(y)).append(") size=").append(num(width))
				.append('x').append(num(height));
		String sx = num(scaleX), sy = num(scaleY), rot = num(rotation);
		if (!sx.equals("1") || !sy.equals("1"))
			sb.append(" scale=").append(sx).append(sx.equals(sy) ? "" : "," + sy);
		if (!rot.equals("0"))
			sb.append(" rot=").append(rot);
		if (alpha != 255)
			sb.append(" alpha=").append(alpha);
		if (tag != -1)
			sb.append(" tag=").append(tag);
		return sb.toString();
	}

	/** Texture, frame or text shown by the node, for the scene dump. */
	String describeContent() {
		return null;
	}

	void dump(StringBuilder sb, int depth) {
		if (!visible)
			return;
		for (int i = 0; i < depth; i++)
			sb.append("  ");
		sb.append(describe()).append('\n');
		for (Node c : getChildren())
			c.dump(sb, depth + 1);
	}

	static String num(float v) {
		return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.valueOf(Math.round(v * 10) / 10f);
	}
}
