/*
 * Shows an interstitial ad from an ADMediaBean as a centered dialog, loading the image through
 * Glide. One descriptor string, adMediaInfo, is built before the image loads and reused by
 * exposure tracking, click tracking and MarketUtil.openLink. Exposure is reported when the bitmap
 * arrives. A tap on the image checks the network, asks for confirmation on mobile data, then opens
 * the ad and reports the click. Third-party ads also ping each URL in their exposure or click
 * list, while other ads report under either a market key or a regular analytics key.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.bo.BBAdSystemBo;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.babybusad.bean.ADMediaBean;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdMediaDialog extends Dialog implements View.OnClickListener {
    /**
     * Fraction of the screen width given to the dialog; on a 1080-pixel-wide screen the width
     * becomes (int)(1080 * 0.98) = 1058.
     */
    private static final float MAG_RATIO = 0.98f; //放大倍数
    private ImageView iv_img;
    private ImageView iv_close;
    private Context context;
    private ADMediaBean adMediaBean;
    private String adMediaInfo;

    public AdMediaDialog(@NonNull Context context, ADMediaBean adMediaBean) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.adMediaBean = adMediaBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adcommon);

        getWindow().setGravity(Gravity.CENTER);
        // Touching outside does not close the dialog, but the back key still does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        p.width = (int) (dm.widthPixels * MAG_RATIO);

        iv_img = (ImageView) findViewById(R.id.iv_img);

        iv_close = (ImageView) findViewById(R.id.iv_close);

        BBUmengAnalytics.get().sendEvent("1BC482CD81DB483228DE16C791E4CEF5", "插屏");
        // This builds adMediaInfo before any click or exposure event can use it; an image already
        // in Glide's memory cache is handed over at once, inside into().
        handleAdMediaInfo();
        Glide.with(context)
                .load(adMediaBean.getAppImagePath())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Exposure is counted only once the bitmap is delivered, so an image that
                        // never loads sends no exposure events.
                        BBUmengAnalytics.get().sendEvent("F3CBF3AFDC0B894E4135F2BAFF41DA8B", "插屏");
                        sendUM4Exposure();
                        iv_img.setImageBitmap(resource);
                    }
                });


        iv_img.setOnClickListener(this);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The ad label stays shown only for third-party ads; INVISIBLE keeps its space in the
        // layout.
        if (!ADUtil.isThirdAd(adMediaBean.getAdType())) {
            TextView tv = (TextView) findViewById(R.id.tv_ad_str);
            tv.setVisibility(View.INVISIBLE);
        }

    }

    private void handleAdMediaInfo() {
        // The string is "3|" plus a segment and the ad ID. It becomes "3|跳转渠道|<adID>" when the
        // download-market check passes, "3|通龄|<adID>" for media type "2", or the age text from the
        // media age for type "3". Any other type outside the market case leaves just "3|".
        adMediaInfo = "3|";
        if (MarketUtil.checkDownloadMarket()) {
            adMediaInfo = adMediaInfo + "跳转渠道|" + adMediaBean.getAdID();

        } else {
            if ("2".equals(adMediaBean.getMediatype())) {
                adMediaInfo = adMediaInfo + "通龄|" + adMediaBean.getAdID();
            } else if ("3".equals(adMediaBean.getMediatype())) {
                String strFromMediaAge = ADUtil.getStrFromMediaAge(adMediaBean.getMediaage());
                adMediaInfo = adMediaInfo + strFromMediaAge + "|" + adMediaBean.getAdID();
            }
        }

        // This runs whether or not the market branch was taken: every type-"3" ad stores its
        // update time as the show time under "selfad_3_" plus its app key.
        if ("3".equals(adMediaBean.getMediatype())) {
            String key = "selfad_3_" + adMediaBean.getAppKey();
            BBAdSystemBo.writeShowTime(key, adMediaBean.getUpdateTime());
        }
    }

    private void sendUM4Exposure() {
        if (ADUtil.isThirdAd(adMediaBean.getAdType())) {
            // A null or empty list of exposure URLs skips the pings, but the analytics event below
            // is still sent.
            if (adMediaBean.getPm() != null && adMediaBean.getPm().size() > 0) {
                List<String> pm = adMediaBean.getPm();
                for (String url : pm) {
                    if (!TextUtils.isEmpty(url)) {
                        analyticsWithUrl(url);
                    }
                }

            }
            BBUmengAnalytics.get().sendEvent("30D83F42E5A3482A3DF5B59B7B3B07A1", "插屏");

        } else {
            sendUMWithKey("49BAE5A8C624485529A70D17C52608D7", "a3396032e59b5a5e6e74227a83a9ec1c");
        }
    }

    private void sendUM4Click() {
        if (ADUtil.isThirdAd(adMediaBean.getAdType())) {
            // Same pattern as exposure, using the click URL list instead.
            if (adMediaBean.getCm() != null && adMediaBean.getCm().size() > 0) {
                List<String> cm = adMediaBean.getCm();
                for (String url : cm) {
                    if (!TextUtils.isEmpty(url)) {
                        analyticsWithUrl(url);
                    }
                }

            }
            BBUmengAnalytics.get().sendEvent("0992BCBCEA5A2CEB0CB65DD3BD8497A1", "插屏");

        } else {
            sendUMWithKey("E2CCFA1C70F65BD483BDEA9675753172", "3b3faecb821592fce401e1352e9ec0cc");
        }
    }

    //秒针统计
    private void analyticsWithUrl(String url) {
        // The request is queued asynchronously; its result is only logged and does not affect the
        // dialog.
        BaseManager.getStringInstance().getMiaozhenAnalytics(url).enqueue(new BBCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) {
                LogUtil.e("onSuccess");

            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e("onFail");
            }
        });
    }

    /**
     * The first key is used when the download-market check passes and the second otherwise, both
     * with the same adMediaInfo.
     */
    private void sendUMWithKey(String marketAdKey, String marketKey) {
        if (MarketUtil.checkDownloadMarket()) {
            ADUtil.sendUmeng4Market(marketAdKey, adMediaInfo);
        } else {
            ADUtil.sendUmeng4AdInfo(marketKey, adMediaInfo);
        }
    }

    private void downloadApk() {
        // Third-party ads with a non-empty link open it in WebViewActivity under the
        // "web_activity" extra. All other cases go to MarketUtil.openLink with the descriptor and
        // open type, and the click is reported either way.
        if (ADUtil.isThirdAd(adMediaBean.getAdType()) && !TextUtils.isEmpty(adMediaBean.getAppLink())) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_activity", adMediaBean.getAppLink());
            context.startActivity(intent);
        } else
            MarketUtil.openLink(adMediaBean.getAppLink(), adMediaBean.getAppKey(), adMediaBean.getAppName(), adMediaInfo, adMediaBean.getOpenType());
        sendUM4Click();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_img) {
            if (CommonUtil.isNetworkAvailable(context)) {
                // On a 3G connection the user must confirm in NetTipDialog first, and cancelling
                // skips both the download and the click report. On other networks the ad opens at
                // once.
                if (CommonUtil.is3gConnected()) {
                    NetTipDialog netTipDialog = new NetTipDialog(context, adMediaBean.getAppName(), adMediaBean.getAppSize(), new NetTipDialog.NetTipListener() {
                        @Override
                        public void confirm() {
                            downloadApk();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    netTipDialog.show();
                } else {
                    downloadApk();
                }
            } else {
                ToastUtil.toastShort("当前网络不可用");
            }
            // The dialog closes after any tap on the image, even offline; a pending NetTipDialog
            // still runs downloadApk later through the held context and bean.
            dismiss();
        }
    }


}
