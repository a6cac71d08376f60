/*
 * Loads the single page named by the weather.news.url extra into a WebView; the left button closes
 * the screen.
 */
package com.oa.eastfirst;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;

/**
 * The weather news item of the day, the page at the "weather.news.url" extra.
 */
public class WeatherNewsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_news_layout);
        findViewById(R.id.iv_left).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("weather.news.url"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
