/*
 * Keeps the activity's character counter in step with a text field by writing the current length
 * over 200 after each edit, so 35 characters shows 35/200.
 */
package com.oa.eastfirst;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文字框输入监听
 * 
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;
    
    FeedbackTextWatcher(FeedbackActivity activity){
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // The length is not capped here, so a text of 230 characters shows 230/200.
        int len = s.length();
        activity.countView.setText(len + "/200");
    }
}
