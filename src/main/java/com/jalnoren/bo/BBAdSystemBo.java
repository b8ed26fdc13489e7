package com.jalnoren.bo;

import com.jalnoren.utils.SpUtil;

/**
 * The ad system's store in the preferences (SpUtil): under "ad_data_<type>" the ad of each ad type
 * as the ad plug-in writes it (JSON of an ADMediaBean; type 3 is the interstitial), and the times
 * the ads were last shown.
 */
public class BBAdSystemBo {

    /**
     * @return the ad of the type, "" when there is none
     */
    public static String getADData(int type) {
        // For example, type 3 reads "ad_data_3". The "" default means callers test for empty, not
        // null.
        return SpUtil.getString("ad_data_" + type, "");
    }

    public static void writeShowTime(String key, String time) {
        SpUtil.putString(key, time);
    }
}
