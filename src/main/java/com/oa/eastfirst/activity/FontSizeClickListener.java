/*
 * Maps the tapped font-size option to a size level from 0 to 3 and applies it to the activity's
 * content text.
 */
package com.oa.eastfirst.activity;

import android.view.View;

import com.eastweather.R;

class FontSizeClickListener implements View.OnClickListener {
    final AutoUpdateWeatherActivity activity;

    FontSizeClickListener(AutoUpdateWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Level 1 is the default, so any view id not listed below yields 1. For example,
        // ll_font_size_3 gives 2 and ll_font_size_4 gives 3.
        int flag=1;
        switch (v.getId()) {
            case R.id.ll_font_size_1:
                flag=0;
                break;
            case R.id.ll_font_size_3:
                flag=2;
                break;
            case R.id.ll_font_size_4:
                flag=3;
                break;
            default:
                break;

        }
        activity.setFontSize(flag);// 调整内容文字大小

    }
}
