/*
 * A data holder filled by Gson, whose fields match the server's JSON keys by name, so renaming a
 * field stops it being read. The setters let an entry be built in code.
 */
package com.jalnoren.plugin.parentcenter.bean;

/**
 * An entry of the Boon (福利) list: an activity of the server's list (Activity/get_list) or an ad
 * put into the list. playtype 1 marks a video that has been watched.
 */
public class ActivityBoonBean {
    private String id;
    private String type;
    private String ad_type;
    private String begin_date;
    private String end_date;
    private String title;
    /**
     * img is handed to Glide as given, and url is opened in WebViewActivity.
     */
    private String img;
    private String url;
    private String video_time;
    private String video_type;
    /**
     * An int, so Gson reads it from a JSON number; when the key is absent it stays 0, and the
     * adapter shows the watched label only for 1.
     */
    private int playtype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public int getPlaytype() {
        return playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }
}
