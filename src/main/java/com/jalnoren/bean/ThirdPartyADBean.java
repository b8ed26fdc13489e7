package com.jalnoren.bean;

import java.util.List;

/**
 * A third party's interstitial ad as its server answers it (JSON): the images, the exposure (pm)
 * and click (cm) URLs to ping, and the landing page (lp).
 */
public class ThirdPartyADBean {
    /**
     * There are no setters; a list the answer lacks stays null, so callers check before using it.
     */
    private List<String> img;
    private List<String> pm;
    private List<String> cm;
    private String lp;

    public List<String> getImg() {
        return img;
    }

    public List<String> getPm() {
        return pm;
    }

    public List<String> getCm() {
        return cm;
    }

    public String getLp() {
        return lp;
    }
}
