/*
 * Forwards a click on the favorite control straight to the news detail activity's onFavorite
 * handler.
 */
package com.oa.eastfirst;

import android.view.View;

/**
 * 收藏
 * 
 */
class NewsDetailFavoriteClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;
    
    NewsDetailFavoriteClickListener(NewsDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFavorite();
    }

}
