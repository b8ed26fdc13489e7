// Stand-in for the closed WiEngine engine: a node showing a texture or a rect of it; its size is the texture's or the rect's.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	Texture2D texture;
	/** The frame within the texture, or null for the whole texture. */
	WYRect rect;
	boolean dither;

	protected Sprite(int pointer) {
		super(pointer);
	}

	public Sprite(Texture2D tex) {
		setTexture(tex);
	}

	public Sprite(Texture2D tex, WYRect rect) {
		texture = tex;
		setTextureRect(rect);
	}

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex);
	}

	public static Sprite make(Texture2D tex, WYRect rect) {
		return new Sprite(tex, rect);
	}

	/** Keeps the current frame rect if one is set; otherwise the sprite takes the texture's size. */
	public void setTexture(Texture2D tex) {
		texture = tex;
		if (rect == null && tex != null)
			setContentSize(tex.getWidth(), tex.getHeight());
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setTextureRect(WYRect rect) {
		this.rect = rect;
		setContentSize(rect.width, rect.height);
	}

	public WYRect getTextureRect() {
		return rect;
	}

	public void setDither(boolean dither) {
		this.dither = dither;
	}

	String describeContent() {
		StringBuilder sb = new StringBuilder();
		sb.append("tex=").append(texture == null ? "none" : texture.getPath());
		if (rect != null)
			sb.append(" rect=(").append(num(rect.x)).append(',').append(num(rect.y)).append(',')
					.append(num(rect.width)).append(',').append(num(rect.height)).append(')');
		if (flipX)
			sb.append(" flipX");
		return sb.toString();
	}
}
