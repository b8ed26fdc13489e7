/*
 * Builds its message and both buttons in the constructor, so a caller only has to show it. Each
 * button calls the listener, after which the AlertDialog closes itself.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks before a download on a mobile connection: the app, its size, go on or not.
 */
public class NetTipDialog extends AlertDialog {

    public interface NetTipListener {
        void confirm();

        void cancel();
    }

    /**
     * listener must not be null; a back-press or an outside touch closes the dialog without
     * calling either of its methods.
     */
    public NetTipDialog(Context context, String appName, String appSize, final NetTipListener listener) {
        super(context);
        setMessage("当前为移动网络，下载《" + appName + "》(" + appSize + ")会消耗流量，是否继续？");
        setButton(BUTTON_POSITIVE, "继续", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.confirm();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.cancel();
            }
        });
    }
}
