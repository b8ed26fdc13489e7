// Stand-in for Umeng's FeedbackAgent (closed feedback SDK): opens no screen, counts the requests.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
	/** How often the feedback screen was asked for. */
	public static int started;

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		started++;
	}
}
