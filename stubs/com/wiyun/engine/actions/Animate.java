// Stand-in for the closed WiEngine engine: steps a sprite through the frames of an Animation.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/** With restoreOriginalFrame, the sprite gets back the texture and rect it had before. */
public class Animate extends IntervalAction {
	final Animation animation;
	final boolean restoreOriginalFrame;
	private Texture2D originalTexture;
	private WYRect originalRect;
	private int frame;

	protected Animate(Animation animation, boolean restoreOriginalFrame) {
		super(animation.getDuration());
		this.animation = animation;
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation, false);
	}

	public static Animate make(Animation animation, boolean restoreOriginalFrame) {
		return new Animate(animation, restoreOriginalFrame);
	}

	protected void begin() {
		duration = animation.getDuration();
		Sprite s = (Sprite) target;
		originalTexture = s.getTexture();
		originalRect = s.getTextureRect();
		frame = -1;
	}

	public void update(float t) {
		int n = animation.frames.size();
		if (n == 0)
			return;
		float at = t * duration, sum = 0;
		int i = 0;
		for (; i < n - 1; i++) {
			sum += animation.durations.get(i);
			if (at < sum)
				break;
		}
		if (i != frame) {
			frame = i;
			show(animation.frames.get(i));
		}
	}

	private void show(Object f) {
		Sprite s = (Sprite) target;
		if (f instanceof Texture2D)
			s.setTexture((Texture2D) f);
		else
			s.setTextureRect((WYRect) f);
	}

	protected void end() {
		if (restoreOriginalFrame && originalTexture != null)
			show(originalTexture);
		if (restoreOriginalFrame && originalRect != null)
			show(originalRect);
	}
}
