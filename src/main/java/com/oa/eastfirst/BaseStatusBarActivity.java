package com.oa.eastfirst;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.StatusBarHelper;
import com.oa.eastfirst.ui.widget.SpinnerDialog;

/**
 * Base of the screens that draw under a translucent status bar and show a progress dialog while
 * they load.
 */
public class BaseStatusBarActivity extends BaseActivity {
    private SpinnerDialog progressDialog;

    /** Lets the screen's root draw under the status bar. */
    public void initRootView(View rootView) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Moves the view below the status bar when the window draws under it. */
    public static void configContentBellowStatusBarView(View view, Activity activity) {
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + new StatusBarHelper(activity).getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new SpinnerDialog(this);
        }
        progressDialog.showLoading();
    }

    public void dissmissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
