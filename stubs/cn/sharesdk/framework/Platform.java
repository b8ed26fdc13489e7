// Stand-in for ShareSDK's Platform (closed share SDK): a named share target whose share() posts
// nothing and keeps the parameters; it never reports a share as done by itself, only a test's own
// finishShare() call does.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 9;

	/** Parameters of the last share, and its platform. */
	public static HashMap<String, Object> lastParams;
	public static Platform last;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(HashMap<String, Object> params) {
		lastParams = new HashMap<String, Object>(params);
		ShareSDK.calls.add("share " + name);
		last = this;
	}

	/** Tells the listener that the share is done, as the real platform would; for tests only. */
	public void finishShare() {
		listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}
}
