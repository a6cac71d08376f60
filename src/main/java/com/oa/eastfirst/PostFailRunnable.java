package com.oa.eastfirst;

import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.ui.widget.ToastUtil;

class PostFailRunnable implements Runnable{
    final FeedbackPostCallback outer;
    PostFailRunnable(FeedbackPostCallback outer){
        this.outer = outer;
    }

    @Override
    public void run() {
        // Relies on the dialog that FeedbackSubmitListener created, then shows a short failure
        // toast.
        outer.task.activity.loadingDialog.dismiss();
        ToastUtil.show(outer.task.activity, outer.task.activity
                .getString(R.string.post_failed), Toast.LENGTH_SHORT);
    }
}
