/*
 * Factories for buttons whose appearance is a sprite built from a texture or a texture region.
 * Most factories reuse one sprite for all four button states, while the two-texture factory sets
 * only the normal and selected sprites. The constructors are private, so buttons come only from
 * make; each one is put into auto-release when created and may also be positioned.
 */
package com.ralbetec.jalnoren.base;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class SYButton extends Button {

	public static SYButton make(Texture2D text, TargetSelector selector,
			float x, float y) {
		SYSprite sprite = new SYSprite(text);
		return new SYButton(sprite, selector, x, y);
	}

	public static SYButton make(Texture2D text, TargetSelector selector) {
		SYSprite sprite = new SYSprite(text);
		return new SYButton(sprite, selector);
	}
	
	public static SYButton make(Texture2D text,WYRect rect, TargetSelector selector,
			float x, float y) {
		SYSprite sprite = new SYSprite(text,rect);
		return new SYButton(sprite, selector, x, y);
	}

	public static SYButton make(Texture2D text,WYRect rect, TargetSelector selector) {
		SYSprite sprite = new SYSprite(text,rect);
		return new SYButton(sprite, selector);
	}

	private SYButton(Node sprite, TargetSelector selector, float x, float y) {
		super(sprite, sprite, sprite, sprite, selector);
		autoRelease();
		setPosition(x, y);
	}

	private SYButton(Node sprite, TargetSelector selector) {
		super(sprite, sprite, sprite, sprite, selector);
		autoRelease();
	}

	public static SYButton make(Texture2D normalTex, WYRect normalRect,
			Texture2D selectedTex, WYRect selectedRect, TargetSelector selector) {
		SYSprite normalSprite = new SYSprite(normalTex, normalRect);
		SYSprite selectedSprite = new SYSprite(selectedTex, selectedRect);
		return new SYButton(normalSprite, selectedSprite, selector);
	}

	private SYButton(Node normalSprite, Node selectedSprite,
			TargetSelector selector) {
		// The last two states are passed as null, so only the normal and selected appearances
		// exist.
		super(normalSprite, selectedSprite, null, null, selector);
		autoRelease();
	}
}
