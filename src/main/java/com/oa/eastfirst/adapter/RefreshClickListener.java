/*
 * Retries a failed weather fetch for one city tile when its temperature text is tapped.
 */
package com.oa.eastfirst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oa.eastfirst.common.NetworkUtil;
import com.oa.eastfirst.ui.widget.ToastUtil;

class RefreshClickListener implements View.OnClickListener {
    final CityManageAdapter adapter;
    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView tempView;
    private final String cityCode;
    private final int currentHour;

    RefreshClickListener(CityManageAdapter adapter, ProgressBar progressBar, ImageView iconView, TextView tempView, String cityCode, int currentHour) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.tempView = tempView;
        this.cityCode = cityCode;
        this.currentHour = currentHour;
    }

    @Override
    public void onClick(View v) {
        // Only the failure label triggers a retry, so tapping a loaded temperature does nothing.
        if (((TextView) v).getText().equals("点击刷新")) {
            // Without a network a toast is shown, but the request is still sent and will fail
            // again into the failure state.
            if (!NetworkUtil.isNetworkAvailable(adapter.context)) {
                ToastUtil.show(adapter.context, "请检查网络连接", android.widget.Toast.LENGTH_SHORT);
            }
            // Shows the spinner, hides the icon and clears the text before the request. With the
            // label gone, further taps do nothing until the request finishes.
            progressBar.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.INVISIBLE);
            tempView.setText("");
            adapter.loadWeather(cityCode, iconView, tempView, progressBar, currentHour);
        }
    }
}
