package com.oa.eastfirst.fragemnt;

import android.widget.AbsListView;

import com.oa.eastfirst.common.MediaHelper;

/**
 * Stops the video whose row scrolls out of sight.
 */
class QiXiangWuYuScrollListener implements AbsListView.OnScrollListener {
    final QiXiangWuYuFragment fragment;

    QiXiangWuYuScrollListener(QiXiangWuYuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int position = fragment.playingPosition;
        if (fragment.isPlaying && (position < firstVisibleItem || position >= firstVisibleItem + visibleItemCount)) {
            stopPlaying(fragment);
        }
    }

    /** Releases the player; with no row playing, the list hides every player. */
    static void stopPlaying(QiXiangWuYuFragment fragment) {
        MediaHelper.release();
        fragment.isPlaying = false;
        fragment.playingPosition = -1;
        fragment.adapter.notifyDataSetChanged();
    }
}
