/*
 * Shows a one-time guide image next to the warning icon on the warning map, placed using the
 * icon's measured position. A preference records that the guide was shown.
 */
package com.oa.eastfirst.activity;

import android.graphics.Point;
import android.widget.AbsoluteLayout;

import com.eastweather.R;
import com.oa.eastfirst.entity.PositionAndWidthBO;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.view.GuideViewHelper;

class YujingGuideRunnable implements Runnable {
    final YujingHandler parent;

    YujingGuideRunnable(YujingHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Runs only while IsYujingFirstRun has never been written; the value stored at the end
        // makes later runs skip the guide.
        if (PreferenceUtils.getString(parent.activity, "IsYujingFirstRun", "").equals("")) {
            Point iconPos = new Point();
            PositionAndWidthBO bo = parent.activity.getPositionAndWidth(parent.activity.warningIcon);
            // 设置气象预警view的位置
            iconPos.x = (int) bo.getX();
            // The anchor point is the icon's left x and a y 50 dp below the icon's top.
            iconPos.y = (int) (bo.getY() + DisplayUtils.dip2px(50));
            int width = DisplayUtils.dip2px(180);
            // Worked example: if dip2px(180) gives 360 px, the height is (int)(360 / 2.7195122) =
            // 132, and the left edge is iconPos.x minus 360 × 0.43946189, about 158 px.
            int height = (int) (width / 2.7195122f);
            AbsoluteLayout.LayoutParams guideParams = new AbsoluteLayout.LayoutParams(width,
                    height, (int) (iconPos.x - width * 0.43946189f),
                    (int) (iconPos.y - parent.activity.iconHeight / 2f));
            new GuideViewHelper().showGuide(parent.activity,
                    parent.activity.contentLayout, guideParams, R.drawable.yujing_yindao);
            PreferenceUtils.putString(parent.activity,
                    "IsYujingFirstRun", "1");
        }
    }
}
