// Stand-in for AdView's banner view (closed ad SDK): an empty view that shows no ad.
package com.kyview;

import android.app.Activity;
import android.view.View;

public class AdViewLayout extends View {
	public final String key;
	public int maxWidth;

	public AdViewLayout(Activity activity, String key) {
		super(activity);
		this.key = key;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	/** With no ad in it, the banner takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
