package com.oa.eastfirst.qixiangzixun;

import android.view.View;

import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.fragemnt.NewsFragment;
import com.oa.eastfirst.fragemnt.QiXiangTouTiaoFragment;

/**
 * The first headline page: the headline news channel (0). Its list is the main screen's
 * newsAdapter, which MainStatusReceiver refreshes when new headlines are announced.
 */
public class QixiangHomepage extends NewsFragment {
    final QiXiangTouTiaoFragment parent;

    public QixiangHomepage(QiXiangTouTiaoFragment parent) {
        this.parent = parent;
    }

    @Override
    public View onSuccessedView() {
        View view = super.onSuccessedView();
        ((MainActivity) getActivity()).newsAdapter = adapter;
        return view;
    }
}
