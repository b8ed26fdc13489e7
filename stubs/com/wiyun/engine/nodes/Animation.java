// Stand-in for the closed WiEngine engine: a list of frames, each a texture or a rect of the sprite's texture, with its duration.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYObject;
import com.wiyun.engine.types.WYRect;

public class Animation extends WYObject {
	final int id;
	/** Per frame: its duration and a Texture2D or a WYRect. */
	public final List<Object> frames = new ArrayList<Object>();
	public final List<Float> durations = new ArrayList<Float>();

	public Animation(int id, float duration) {
		this.id = id;
	}

	/** One frame per texture, each lasting duration seconds. */
	public Animation(int id, float duration, Texture2D[] textures) {
		this.id = id;
		for (Texture2D t : textures)
			add(duration, t);
	}

	public void addFrame(float duration, WYRect... rects) {
		for (WYRect r : rects)
			add(duration, r);
	}

	private void add(float duration, Object frame) {
		frames.add(frame);
		durations.add(duration);
	}

	public float getDuration() {
		float d = 0;
		for (float f : durations)
			d += f;
		return d;
	}
}
