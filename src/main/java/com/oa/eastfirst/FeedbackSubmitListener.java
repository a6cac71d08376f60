/*
 * On a submit click the activity first copies its input fields. Only when checkInput passes does
 * it show a loading dialog and start the post.
 */
package com.oa.eastfirst;

import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.ui.widget.LoadingDialog;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;
    
    FeedbackSubmitListener(FeedbackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.collectInput();

        if (activity.checkInput()) {
            // The dialog is created once and reused on later submits. PostSuccessRunnable and
            // PostFailRunnable dismiss it when the post ends.
            if (activity.loadingDialog == null) {
            	activity.loadingDialog = LoadingDialog.create(activity);

            	activity.loadingDialog.setLoadingText(activity.getString(R.string.please_wait));
            }
            activity.loadingDialog.show();
            activity.postFeedback();
        }
    }

    
}
