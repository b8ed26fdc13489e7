// Stand-in for the closed WiEngine engine: pages side by side across the screen; a swipe turns the page, a tap on a page reports a click.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

public class PageControl extends Layer {
	public interface IPageControlCallback {
		void onPageChanged(int old, int index);

		void onPagePositionChanged(int old, int index, float offset);

		void onPageClicked(int old, int index);
	}

	final List<Node> pages = new ArrayList<Node>();
	float pageSpacing;
	int current;
	IPageControlCallback callback;
	private float downX, downY;

	protected PageControl() {
		touchEnabled = true;
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void setPageSpacing(float spacing) {
		pageSpacing = spacing;
		layout();
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout();
	}

	public void setInitialPage(int index) {
		current = Math.max(0, Math.min(pages.size() - 1, index));
		layout();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	/** The current page is centred; the others follow left and right of it. */
	private void layout() {
		float x = width / 2;
		for (int i = current; i < pages.size(); i++) {
			Node p = pages.get(i);
			if (i > current)
				x += (pages.get(i - 1).width * pages.get(i - 1).scaleX + p.width * p.scaleX) / 2 + pageSpacing;
			p.setPosition(x, height / 2);
		}
		x = width / 2;
		for (int i = current - 1; i >= 0; i--) {
			Node p = pages.get(i);
			x -= (pages.get(i + 1).width * pages.get(i + 1).scaleX + p.width * p.scaleX) / 2 + pageSpacing;
			p.setPosition(x, height / 2);
		}
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		downX = p.x;
		downY = p.y;
		return true;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		float dx = p.x - downX;
		if (Math.abs(dx) < 10 && Math.abs(p.y - downY) < 10) {
			for (int i = 0; i < pages.size(); i++)
				if (pages.get(i).hitTest(p.x, p.y) && callback != null)
					callback.onPageClicked(current, i);
		} else if (Math.abs(dx) >= 30) {
			int old = current;
			setInitialPage(current + (dx < 0 ? 1 : -1));
			if (old != current && callback != null)
				callback.onPageChanged(old, current);
		}
		return true;
	}
}
