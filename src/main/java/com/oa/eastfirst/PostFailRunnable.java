/*
 * Ends a failed feedback post on screen. It dismisses the activity's loading dialog and shows a
 * short post-failed toast, reaching the activity through the callback's task.
 */
package com.oa.eastfirst;

import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.ui.widget.ToastUtil;

class PostFailRunnable implements Runnable{
    final FeedbackPostCallback callback;
    PostFailRunnable(FeedbackPostCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.activity.loadingDialog.dismiss();
        ToastUtil.show(callback.task.activity, callback.task.activity
                .getString(R.string.post_failed), Toast.LENGTH_SHORT);
    }
}
