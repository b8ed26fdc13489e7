/*
 * A focusable, full-window PopupWindow inflated from popup_guide with no parent; a click anywhere
 * on its content dismisses it, and the caller must show it.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalnoren.plugin.parentcenter.R;

/**
 * The Boon screen's guide over the whole window; a touch closes it.
 */
public class GuidePopupWindow extends PopupWindow {

    public GuidePopupWindow(Activity activity) {
        // The final true makes it focusable, so it takes touch and key input while shown.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_guide, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
