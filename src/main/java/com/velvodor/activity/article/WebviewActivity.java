package com.velvodor.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvodor.R;
import com.velvodor.activity.MainActivity;
import com.velvodor.base.BaseActivityOld;

/**
 * Shows the "wv" address in a WebView. Opened from the launch screen ("welcome" extra
 * "welcome"), leaving it goes on to the main screen, since the launch screen is gone.
 */
public class WebviewActivity extends BaseActivityOld {
    /**
     * A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
     * browser.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("wv"));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only when none is left does it leave the screen.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if ("welcome".equals(getIntent().getStringExtra("welcome"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
