/*
 * Puts a weather tile into its failure state: the spinner is hidden, the load-fail icon is shown
 * and the text reads "点击刷新". WeatherCallback posts it after a failed fetch.
 */
package com.oa.eastfirst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eastweather.R;

class LoadFailRunnable implements Runnable {
    final WeatherCallback callback;
    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView textView;

    LoadFailRunnable(WeatherCallback callback, ProgressBar progressBar, ImageView iconView, TextView textView) {
        this.callback = callback;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.textView = textView;
    }

    @Override
    public void run() {
        progressBar.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.load_fail_icon);
        iconView.setVisibility(View.VISIBLE);
        // This text must match exactly, because RefreshClickListener acts only when the
        // temperature view shows this label.
        textView.setText("点击刷新");
    }
}
