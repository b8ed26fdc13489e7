package com.jalnoren.plugin.parentcenter.bean;

/**
 * An ad of the parent centre's server (Activity/get_ad). type "2" is a web link, "4" a video;
 * ad_type "1" goes into the Boon list at position (1-based), "2" is a pop-up.
 */
public class AdBean {
    private String ad_id;
    /**
     * type and ad_type are string codes compared as text, e.g. "2" for a web link.
     */
    private String type;
    private String ad_type;
    /**
     * Text and 1-based: "1" puts the ad in the list's first slot, index 0.
     */
    private String position;
    private String begin_date;
    private String end_date;
    private String title;
    private String img;
    private String url;
    private String video_time;
    private String video_type;

    public String getAd_id() {
        return ad_id;
    }

    public String getType() {
        return type;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getPosition() {
        return position;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getVideo_type() {
        return video_type;
    }
}
