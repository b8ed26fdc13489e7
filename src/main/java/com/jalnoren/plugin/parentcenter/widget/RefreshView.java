package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The pull-to-refresh header of the parent centre's lists: a line saying the list is refreshing.
 */
public class RefreshView extends TextView {

    public RefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 16 dp in pixels; density 2 gives 32 px above and below the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("正在刷新...");
    }
}
