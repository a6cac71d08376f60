/*
 * This listener watches the headline tab's pager. When a page other than the video page is
 * selected while a video plays, it stops playback through QiXiangWuYuScrollListener.stopPlaying.
 */
package com.oa.eastfirst.fragemnt;

import android.support.v4.view.ViewPager;

/**
 * Page changes of the headline tab: leaving the video page stops its video.
 */
class QiXiangPageChangeListener implements ViewPager.OnPageChangeListener {
    final QiXiangTouTiaoFragment fragment;

    QiXiangPageChangeListener(QiXiangTouTiaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        QiXiangWuYuFragment videos = fragment.wuYuFragment;
        // The pages are compared by identity, so selecting the video page itself keeps it playing.
        // The null check covers the case where no video fragment is set.
        if (videos != null && videos.isPlaying && fragment.fragments.get(position) != videos) {
            QiXiangWuYuScrollListener.stopPlaying(videos);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
