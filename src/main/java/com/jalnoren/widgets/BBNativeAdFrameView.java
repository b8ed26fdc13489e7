/*
 * Builds a native ad frame from the bb_native_ad_frame layout. The constructor inflates it and
 * keeps five child views. Setters fill the frame image and the bottom strip, and the getters hand
 * the content area, bottom image and more button to the caller to fill and wire. Only the close
 * button is wired here, to the listener's onCloseAd.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.interfaces.INativeAd;
import com.jalnoren.pluginbase.R;
import com.jalnoren.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 原生广告框：边框图、广告内容区、底部广告图、“查看更多”按钮和关闭按钮。
 * Ad type 1 shows the bottom ad strip; other types hide it.
 */
public class BBNativeAdFrameView extends RelativeLayout {

    private final ImageView frameView;
    private final RelativeLayout contentContainer;
    private final ImageView bottomAd;
    private final Button contentButton;
    private final View closeButton;

    public BBNativeAdFrameView(Context context) {
        super(context);
        // Attaches the inflated layout to this view so the lookups below find its children. An id
        // missing from that layout leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.bb_native_ad_frame, this, true);
        frameView = (ImageView) findViewById(R.id.bb_nad_frame);
        contentContainer = (RelativeLayout) findViewById(R.id.bb_nad_content);
        bottomAd = (ImageView) findViewById(R.id.bb_nad_bottom);
        contentButton = (Button) findViewById(R.id.bb_nad_more);
        closeButton = findViewById(R.id.bb_nad_close);
    }

    public void setAdType(int adType) {
        bottomAd.setVisibility(adType == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call replaces the close button's earlier listener.
     */
    public void setOnAdListener(final INativeAd listener) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseAd();
            }
        });
    }

    /**
     * @param resId 边框图片资源
     */
    public void setFrameAd(int resId) {
        frameView.setImageResource(resId);
    }

    /**
     * @param path 底部广告图片在 assets 中的路径
     */
    public void setBottomAd(String path) {
        InputStream is = null;
        try {
            is = getContext().getAssets().open(path);
            // decodeStream gives null for data that is not an image, which clears the image
            // instead of failing.
            bottomAd.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            // A missing file is only logged, and the bottom image keeps what it already showed.
            LogUtil.e("bottom ad image not found: " + path);
        } finally {
            // The stream is closed on every path, and a failed close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public ImageView getBottomAd() {
        return bottomAd;
    }

    public RelativeLayout getContentContainer() {
        return contentContainer;
    }

    public Button getContentButton() {
        return contentButton;
    }
}
