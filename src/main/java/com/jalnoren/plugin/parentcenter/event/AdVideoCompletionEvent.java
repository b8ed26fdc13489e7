package com.jalnoren.plugin.parentcenter.event;

/**
 * Posted on EventBus when the video of the ad ad_id has been watched to the end.
 */
public class AdVideoCompletionEvent {
    /**
     * final, so subscribers can read the id but never change it.
     */
    public final String ad_id;

    public AdVideoCompletionEvent(String ad_id) {
        this.ad_id = ad_id;
    }
}
