// Stand-in for Umeng's AnalyticsConfig (closed analytics SDK): keeps the channel set.
package com.umeng.analytics;

public class AnalyticsConfig {
	public static String channel;

	public static void setChannel(String channel) {
		AnalyticsConfig.channel = channel;
	}
}
