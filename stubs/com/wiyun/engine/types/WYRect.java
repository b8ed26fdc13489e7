// Stand-in for the closed WiEngine engine: a rectangle (origin bottom left in game space, top left in a texture).
package com.wiyun.engine.types;

public class WYRect {
	public float x;
	public float y;
	public float width;
	public float height;

	public WYRect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static WYRect make(float x, float y, float width, float height) {
		return new WYRect(x, y, width, height);
	}

	public String toString() {
		return "(" + x + "," + y + "," + width + "," + height + ")";
	}
}
