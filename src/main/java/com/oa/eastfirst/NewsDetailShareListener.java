/*
 * Passes the share tip dialog's two choices on to the news detail activity: login goes to toLogin
 * and share goes to showShareDialog.
 */
package com.oa.eastfirst;

import com.oa.eastfirst.dialog.TipDialog;

/**
 * 分享 回调事件
 * 
 */
class NewsDetailShareListener implements TipDialog.OnTipClickListener {
    final NewsDetailActivity activity;
    
    NewsDetailShareListener(NewsDetailActivity activity){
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
