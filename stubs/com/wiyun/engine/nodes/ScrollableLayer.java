// Stand-in for the closed WiEngine engine: a layer whose scrollable children move with a drag inside its box.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

/**
 * The scrollable children sit in a container that a drag moves, vertically and/or horizontally,
 * only as far as the children's extent and the margins allow. Only touches inside the box count.
 */
public class ScrollableLayer extends ColorLayer {
	final Node container = new Node();
	boolean vertical = true, horizontal = true;
	float leftMargin, rightMargin, topMargin, bottomMargin;
	NinePatchSprite verticalThumb;
	float thumbFadeOutTime;
	private float lastX, lastY;

	public ScrollableLayer(WYColor4B color) {
		super(color);
		touchEnabled = true;
		addChild(container);
	}

	public static ScrollableLayer make() {
		return new ScrollableLayer(new WYColor4B(0, 0, 0, 0));
	}

	public void addScrollableChild(Node child) {
		container.addChild(child);
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public void setRightMargin(float m) {
		rightMargin = m;
	}

	public void setTopMargin(float m) {
		topMargin = m;
	}

	public void setBottomMargin(float m) {
		bottomMargin = m;
	}

	public void setVerticalThumb(NinePatchSprite thumb) {
		verticalThumb = thumb;
	}

	public void setThumbFadeOutTime(float seconds) {
		thumbFadeOutTime = seconds;
	}

	boolean takesTouchAt(float wx, float wy) {
		return hitTest(wx, wy);
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		lastX = p.x;
		lastY = p.y;
		return true;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		float[] ext = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (Node c : container.getChildren()) {
			WYRect b = c.getWorldBoundingBox();
			float[] o = worldToNode(b.x, b.y), e = worldToNode(b.x + b.width, b.y + b.height);
			if (o == null || e == null)
				return true;
			ext[0] = Math.min(ext[0], o[0] - container.x);
			ext[1] = Math.min(ext[1], o[1] - container.y);
			ext[2] = Math.max(ext[2], e[0] - container.x);
			ext[3] = Math.max(ext[3], e[1] - container.y);
		}
		if (ext[0] <= ext[2]) {
			if (horizontal)
				container.x = clamp(container.x + p.x - lastX, width - rightMargin - ext[2], leftMargin - ext[0]);
			if (vertical)
				container.y = clamp(container.y + p.y - lastY, height - topMargin - ext[3], bottomMargin - ext[1]);
		}
		lastX = p.x;
		lastY = p.y;
		return true;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}

	private static float clamp(float v, float min, float max) {
		return Math.max(Math.min(min, 0), Math.min(Math.max(max, 0), v));
	}
}
