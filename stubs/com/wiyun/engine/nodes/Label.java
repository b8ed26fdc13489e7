// Stand-in for the closed WiEngine engine: a text node; nothing is rendered, its size is estimated from the text.
package com.wiyun.engine.nodes;

public class Label extends Node {
	String text;
	float fontSize;
	int style;
	String fontName;
	/** Wrap width, 0 for one line. */
	float lineWidth;

	protected Label(String text, float fontSize, int style, String fontName, float lineWidth) {
		this.fontSize = fontSize;
		this.style = style;
		this.fontName = fontName;
		this.lineWidth = lineWidth;
		setText(text);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize, 0, null, 0);
	}

	public static Label make(String text, float fontSize, int style, String fontName) {
		return new Label(text, fontSize, style, fontName, 0);
	}

	public static Label make(String text, float fontSize, int style, String fontName, float lineWidth) {
		return new Label(text, fontSize, style, fontName, lineWidth);
	}

	/** The size assumes glyphs of about 0.6 of the font size (full size for CJK) and lines of 1.2. */
	public void setText(String text) {
		this.text = text;
		float max = 0;
		int lines = 0;
		for (String line : text.split("\n", -1)) {
			float w = 0;
			for (int i = 0; i < line.length(); i++)
				w += line.charAt(i) < 0x2E80 ? fontSize * 0.6f : fontSize;
			lines += lineWidth > 0 ? Math.max(1, (int) Math.ceil(w / lineWidth)) : 1;
			max = Math.max(max, lineWidth > 0 ? Math.min(w, lineWidth) : w);
		}
		setContentSize(max, lines * fontSize * 1.2f);
	}

	public String getText() {
		return text;
	}

	String describeContent() {
		return "\"" + text.replace("\n", "\\n") + "\"";
	}
}
