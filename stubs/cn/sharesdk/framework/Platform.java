// Stand-in for ShareSDK's Platform (closed share SDK): a named share target whose share() posts
// nothing, keeps the parameters and reports the share as completed to its listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 9;

	/** Parameters of the last share. */
	public static HashMap<String, Object> lastParams;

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
		if (listener != null)
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}
}
