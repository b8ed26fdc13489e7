// Stand-in for GDT's NativeAD (closed ad SDK): each loadAD answers its listener a second later,
// as a network would, with up to the asked number of ads taken from ADS (given by a test or
// setting; none by default), or else onNoAD(501), no fill.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NativeAD {

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onADStatusChanged(NativeADDataRef nativeADDataRef);

        void onADError(NativeADDataRef nativeADDataRef, int errorCode);

        void onNoAD(int errorCode);
    }

    public static final Queue<NativeADDataRef> ADS = new ConcurrentLinkedQueue<NativeADDataRef>();

    public final String appId;
    public final String placementId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String placementId, NativeAdListener listener) {
        this.appId = appId;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                List<NativeADDataRef> list = new ArrayList<NativeADDataRef>();
                while (list.size() < count && !ADS.isEmpty()) {
                    list.add(ADS.poll());
                }
                if (list.isEmpty()) {
                    listener.onNoAD(501);
                } else {
                    listener.onADLoaded(list);
                }
            }
        }, 1000);
    }
}
