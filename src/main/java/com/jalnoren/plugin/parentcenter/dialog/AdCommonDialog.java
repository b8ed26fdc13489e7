/*
 * A Dialog on the Common_Dialog style: onCreate inflates dialog_adcommon, loads the ad image with
 * Glide and wires two clicks. Opening the link starts WebViewActivity from the stored activity and
 * then dismisses the dialog, so the pop-up is gone when the user comes back.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;

/**
 * The pop-up of a web ad: its picture; a touch opens its link in the in-app web view; the close
 * button closes it.
 */
public class AdCommonDialog extends Dialog {
    /**
     * Kept so that Glide and startActivity use the activity passed in.
     */
    private final Activity activity;
    private final AdBean adBean;

    public AdCommonDialog(Activity activity, AdBean adBean) {
        super(activity, R.style.Common_Dialog);
        this.activity = activity;
        this.adBean = adBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adcommon);
        ImageView iv_img = (ImageView) findViewById(R.id.iv_img);
        // Glide.with(activity) ties the image load to that activity's lifecycle.
        Glide.with(activity).load(adBean.getImg()).into(iv_img);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("web_activity", adBean.getUrl());
                activity.startActivity(intent);
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
