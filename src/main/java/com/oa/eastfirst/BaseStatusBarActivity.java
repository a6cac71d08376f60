package com.oa.eastfirst;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.DisplayUtils;

/**
 * Base of the screens that draw under a translucent status bar.
 */
public class BaseStatusBarActivity extends BaseActivity {

    /** Moves a view that starts at the top of the screen below a translucent status bar. */
    public static void configContentBellowStatusBarView(View view, Activity activity) {
        if ((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DisplayUtils.getStatusBarHeight(activity),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
