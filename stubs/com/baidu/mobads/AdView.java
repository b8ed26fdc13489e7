// Stand-in for Baidu's banner AdView (closed ad SDK): a view that shows nothing; it keeps its ad
// place id, and setAppSid the app id.
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public static String appSid;
    public final String adPlaceId;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public static void setAppSid(Context context, String appSid) {
        AdView.appSid = appSid;
    }
}
