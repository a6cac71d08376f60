/*
 * Answers the tip dialog by sending its login choice to the activity's toLogin and its share
 * choice to showShareDialog.
 */
package com.oa.eastfirst;

import com.oa.eastfirst.dialog.TipDialog;

class NewsDetailShareDialogListener implements TipDialog.OnTipClickListener {
    final NewsDetailActivity activity;
    
    NewsDetailShareDialogListener(NewsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        activity.toLogin();

    }

    @Override
    public void onShare() {
        activity.showShareDialog();
    }
}
