/*
 * onCreate wires both listeners before it sets the URI and starts playback, so the completion
 * listener is in place when the video plays. On completion an AdVideoCompletionEvent with the ad's
 * id goes to the default EventBus and the dialog dismisses itself. The close button only
 * dismisses, so a video closed early posts no event.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;

import de.greenrobot.event.EventBus;

/**
 * The pop-up of a video ad: plays the video; watched to the end it posts AdVideoCompletionEvent
 * and closes. The close button closes it.
 */
public class AdVideoDialog extends Dialog {
    private final AdBean adBean;

    /**
     * Only the AdBean is kept; the activity serves just as the dialog's context.
     */
    public AdVideoDialog(Activity activity, AdBean adBean) {
        super(activity, R.style.Common_Dialog);
        this.adBean = adBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advideo);
        VideoView vv_video = (VideoView) findViewById(R.id.vv_video);
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Posted before dismiss; subscribers get only the ad's id, not the AdBean.
                EventBus.getDefault().post(new AdVideoCompletionEvent(adBean.getAd_id()));
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vv_video.setVideoURI(Uri.parse(adBean.getUrl()));
        vv_video.start();
    }
}
