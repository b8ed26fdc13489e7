package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app web view: shows the page of the extra "web_activity"; its links open in it too.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps links opening in this view rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Reads the extra "web_activity", the key that its senders use.
        webView.loadUrl(getIntent().getStringExtra("web_activity"));
    }
}
