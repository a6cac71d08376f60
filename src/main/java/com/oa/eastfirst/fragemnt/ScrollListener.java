/*
 * Reacts to vertical scrolling by fading the background image across the top two thirds of the
 * screen height. It also shows two guide images, each only once: one when the scroll passes the
 * home page and one past the 24-hour section. Each shown guide sets a preference flag, which keeps
 * it from showing again.
 */
package com.oa.eastfirst.fragemnt;

import android.annotation.SuppressLint;

import com.eastweather.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.pulltorefresh.PullToRefreshScrollView;

class ScrollListener implements PullToRefreshScrollView.OnScrollListener {
    final WeatherDetailFragment fragment;
    
    ScrollListener(WeatherDetailFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    public void onScroll(float curY, float lastY) {
        // From two thirds of the screen height down, the background is fully transparent; at 0 it
        // is fully opaque.
        if(curY >= (float)(BaseApplication.screenHeight * 2 / 3)) {
            this.fragment.bgImage.setAlpha(0.0F);
        } else if(curY == 0.0F) {
            this.fragment.bgImage.setAlpha(1.0F);
        } else if(curY < (float)(BaseApplication.screenHeight * 2 / 3)) {
            // Alpha moves by the scrolled distance as a share of the fade span. For example, with
            // screenHeight 1920 the span is 1280, so moving up from 640 to 512 adds 128 / 1280 =
            // 0.1.
            float step = 1.0F / (float)(BaseApplication.screenHeight * 2 / 3);
            float alpha;
            if(curY < lastY) {
                alpha = this.fragment.bgImage.getAlpha() + step * (lastY - curY);
            } else {
                alpha = this.fragment.bgImage.getAlpha() + step * (lastY - curY);
            }

            // The result is held between 0 and 1 before it is applied.
            if(alpha > 1.0D) {
                alpha = 1.0F;
            } else if(alpha < 0.0D) {
                alpha = 0.0F;
            }

            this.fragment.bgImage.setAlpha(alpha);
        }

        // The flag is written straight after showing, so later scroll events past this point skip
        // the guide.
        if( curY >= (float)this.fragment.homePage.getHeight()
                && !PreferenceUtils.getBoolean(this.fragment.activity, "guide24", false)) {
            this.fragment.showGuideBottomImage(R.drawable.guide_twentyfour);
            PreferenceUtils.putBoolean(this.fragment.activity, "guide24", true);
        }

        // This threshold adds the whole-day layout's height, so it is passed after the 24-hour
        // guide's.
        if(curY >= (float)this.fragment.homePage.getHeight() + (float)this.fragment.wholeDayLayout.getHeight() && !PreferenceUtils.getBoolean(this.fragment.activity, "guide15", false)) {
            this.fragment.showFifteenDayGuide(R.drawable.guide_15);
            PreferenceUtils.putBoolean(this.fragment.activity, "guide15", true);
        }

    }
}
