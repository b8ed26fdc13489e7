// Stand-in for GDT's native ad data (closed ad SDK): an ad with its image URL that counts the
// exposures and clicks reported to it.
package com.qq.e.ads.nativ;

import android.view.View;

public class NativeADDataRef {

    private final String imgUrl;
    public int exposures;
    public int clicks;

    public NativeADDataRef(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void onExposured(View view) {
        exposures++;
    }

    public void onClicked(View view) {
        clicks++;
    }
}
