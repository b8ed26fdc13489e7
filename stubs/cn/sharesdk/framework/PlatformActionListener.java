// Stand-in for ShareSDK's share listener (closed share SDK): told when a share has completed.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);
}
