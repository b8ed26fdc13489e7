// Stand-in for GDT's BannerView (closed ad SDK): a view that shows nothing. Each loadAD answers
// its listener a second later, as a network would: with the next ad of ADS (given by a test or
// setting; none by default), received and exposed, or else onNoAD(501), no fill.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BannerView extends FrameLayout {

    public static final Queue<String> ADS = new ConcurrentLinkedQueue<String>();

    public final String appId;
    public final String posId;
    /** The ad last served, null while none is. */
    public String ad;
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ad = ADS.poll();
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onNoAD(501);
                } else {
                    listener.onADReceiv();
                    listener.onADExposure();
                }
            }
        }, 1000);
    }
}
