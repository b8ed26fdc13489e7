// Stand-in for the closed WiEngine engine: reads frame rects from Zwoptex plist files.
package com.wiyun.engine.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/** Frames are looked up by name across every loaded sheet; a missing file or frame throws. */
public class ZwoptexManager {
	private static final Map<String, Map<String, WYRect>> SHEETS = new LinkedHashMap<String, Map<String, WYRect>>();
	private static final Pattern FRAME = Pattern.compile("<key>([^<]+)</key>\\s*<dict>((?:(?!<dict>).)*?)</dict>",
			Pattern.DOTALL);
	private static final Pattern RECT = Pattern
			.compile("\\{\\{\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*\\}\\s*,\\s*\\{\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*\\}\\}");
	private static final Pattern NUMBER = Pattern.compile("<key>(x|y|width|height)</key>\\s*<(?:integer|real)>([-\\d.]+)<");

	/** The plist comes from the assets, or from a file path when fromSDCard is true. */
	public static synchronized void addZwoptex(String name, String plistPath, boolean fromSDCard, Texture2D texture) {
		String xml;
		try {
			InputStream in = fromSDCard ? new FileInputStream(plistPath)
					: Director.getInstance().getContext().getAssets().open(plistPath);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				xml = out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read zwoptex file " + plistPath, e);
		}
		Map<String, WYRect> frames = new HashMap<String, WYRect>();
		Matcher m = FRAME.matcher(xml);
		while (m.find()) {
			Matcher r = RECT.matcher(m.group(2));
			if (r.find()) {
				frames.put(m.group(1), new WYRect(Float.parseFloat(r.group(1)), Float.parseFloat(r.group(2)),
						Float.parseFloat(r.group(3)), Float.parseFloat(r.group(4))));
				continue;
			}
			Map<String, Float> v = new HashMap<String, Float>();
			for (Matcher n = NUMBER.matcher(m.group(2)); n.find();)
				v.put(n.group(1), Float.parseFloat(n.group(2)));
			if (v.size() == 4)
				frames.put(m.group(1), new WYRect(v.get("x"), v.get("y"), v.get("width"), v.get("height")));
		}
		SHEETS.put(name, frames);
	}

	public static synchronized WYRect getFrameRect(String frameName) {
		for (Map<String, WYRect> frames : SHEETS.values()) {
			WYRect r = frames.get(frameName);
			if (r != null)
				return new WYRect(r.x, r.y, r.width, r.height);
		}
		throw new IllegalArgumentException("no zwoptex frame " + frameName);
	}

	public static synchronized void removeZwoptex(String name) {
		SHEETS.remove(name);
	}
}
