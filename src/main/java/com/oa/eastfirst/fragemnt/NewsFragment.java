/*
 * NewsFragment holds one channel's items in newsList, fills that list from a NewsLoader and shows
 * it through NewsAdapter inside a pull-to-refresh list. The first load runs through onLoad, and
 * its result chooses the base page's state. Later reloads arrive in onNewsLoaded on the UI thread,
 * and they replace the list only when they succeed. onDestroy sets a flag so that results arriving
 * after destruction are dropped.
 */
package com.oa.eastfirst.fragemnt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.NewsDetailActivity;
import com.oa.eastfirst.base.NewBaseFragment;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.pulltorefresh.PullToRefreshBase;
import com.oa.eastfirst.pulltorefresh.PullToRefreshListView;
import com.oa.eastfirst.ui.widget.LoadingPage;

import java.util.List;

/**
 * The news list of one channel. The pager shows it (message 0, handled once the view is made): the first time the page shows it loads (from the cache while it is
 * fresh); each later showing reloads only when the cache has expired or the list is empty, and a
 * pull always reloads (NewsFragmentHandler). A tapped item opens its article.
 */
public class NewsFragment extends NewBaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {
    boolean isPrepared;
    boolean isFirstLoad = true;
    boolean hasShown;
    protected int channelIndex;
    /**
     * This is null until the first load returns. It is read by NewsAdapter and by onItemClick.
     */
    List<TopNewsInfo> newsList;
    NewsLoader newsLoader;
    final Handler handler = new NewsFragmentHandler(this);
    private boolean destroyed;
    PullToRefreshListView listView;
    protected NewsAdapter adapter;

    public NewsFragment() {
    }

    /**
     * The loader is created only once, so it survives a rebuilt view. isPrepared is set only after
     * the base view exists, so it marks that onCreateView has finished.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (newsLoader == null) {
            newsLoader = new NewsLoader(this);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        isPrepared = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView. The work is posted to the handler rather than done
        // here.
        if (isVisibleToUser) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set before the loader quits. A result already posted to the UI thread then
        // finds isPageDestroyed true and returns without touching the views.
        destroyed = true;
        if (newsLoader != null) {
            newsLoader.quit();
        }
        super.onDestroy();
    }

    boolean isPageDestroyed() {
        return destroyed;
    }

    boolean isCacheExpired() {
        return newsLoader.isExpired(channelIndex);
    }

    @Override
    public View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Runs off the UI thread. */
    @Override
    public LoadingPage.PageState onLoad(String flag) {
        // This is fresh cache or a server fetch. On a failed fetch it falls back to the cached
        // list, or to null when there is none.
        newsList = newsLoader.load(channelIndex);
        // The three outcomes are null for an error, an empty list for the empty state, and
        // anything else for success.
        if (newsList == null) {
            return LoadingPage.PageState.STATE_ERROR;
        }
        return newsList.isEmpty() ? LoadingPage.PageState.STATE_EMPTY : LoadingPage.PageState.STATE_SUCCESSED;
    }

    @Override
    public View onSuccessedView() {
        listView = (PullToRefreshListView) View.inflate(getActivity(), R.layout.news_list_layout, null);
        adapter = new NewsAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Item clicks are set on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        listView.getRefreshableView().setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void refreshListView() {
        adapter.notifyDataSetChanged();
    }

    /** The loader's answer to a reload, on the UI thread; null when it failed. */
    void onNewsLoaded(List<TopNewsInfo> list) {
        if (isPageDestroyed()) {
            return;
        }
        // The adapter is made only in onSuccessedView, so a null adapter means the list view was
        // never built. The page goes back through baseShow instead of using listView.
        if (adapter == null) {
            baseShow(null);
            return;
        }
        // A failed reload (null) keeps the old list on screen. The refresh is still completed, so
        // the pull indicator stops either way.
        if (list != null) {
            newsList = list;
            refreshListView();
        }
        listView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void getData() {
        // A pull or a getData call posts message 1 to the handler instead of loading here.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("url", newsList.get(position).getUrl());
        bundle.putString("type", NewsDetailActivity.PAGETYPE_NEWS);
        startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("topnewsinfo", bundle));
    }

    class NewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows, so the adapter can be attached before the first
            // load finishes.
            return newsList == null ? 0 : newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused. Only its title and date texts are overwritten.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
            }
            TopNewsInfo info = newsList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getTopic());
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(info.getDate());
            return convertView;
        }
    }
}
