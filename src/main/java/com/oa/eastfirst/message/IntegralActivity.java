/*
 * Shows the web page at the "url" extra in a WebView; the title bar's text follows the page's
 * title, and the left button closes the screen.
 */
package com.oa.eastfirst.message;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;

/**
 * A points page (the points mall) at the "url" extra, titled by the page.
 */
public class IntegralActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_web_layout);
        final TextView title = (TextView) findViewById(R.id.text_titlebar_title);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(v -> finish());
        WebView webView = (WebView) findViewById(R.id.webview);
        // A WebViewClient keeps link navigation inside this WebView rather than handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        webView.loadUrl(getUrl());
    }

    /**
     * Subclasses may override this to load another address. The default reads the "url" extra,
     * which is null when the extra is absent.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
