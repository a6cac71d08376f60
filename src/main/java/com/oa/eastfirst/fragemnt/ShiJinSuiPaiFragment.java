/*
 * Shows a pull-to-refresh list of QixiangInfo entries from a remote JSON feed, with a take-photo
 * button above it. The root view is inflated once. On that first inflation initViews builds the
 * AQuery, the list and a ShiJinAdapter over infos, and getData then requests the feed. Each
 * pull-to-refresh requests it again. ShiJinSuiPaiCallback clears and refills infos, then refreshes
 * the adapter and ends the refresh.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.adapter.ShiJinAdapter;
import com.oa.eastfirst.base.NewBaseFragment;
import com.oa.eastfirst.entity.QixiangInfo;
import com.oa.eastfirst.pulltorefresh.PullToRefreshBase;
import com.oa.eastfirst.pulltorefresh.PullToRefreshListView;
import com.oa.eastfirst.ui.widget.LoadingPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ShiJinSuiPaiFragment extends NewBaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    View rootView;
    PullToRefreshListView listView;
    ShiJinAdapter adapter;
    /**
     * Created with the fragment so the adapter and the callback never meet a null list. The
     * callback refills this same object.
     */
    List<QixiangInfo> infos = new ArrayList<QixiangInfo>();
    AQuery query;

    @Override
    public View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.shijin_layout, null);
            // initViews must run before getData, which uses query and whose callback uses listView
            // and adapter.
            initViews();
            getData();
        } else {
            // On reuse, the kept view is detached from its old parent before it is returned,
            // because a view that has a parent can't be added to another container.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        }
        return rootView;
    }

    private void initViews() {
        query = new AQuery(getActivity());
        listView = (PullToRefreshListView) rootView.findViewById(R.id.shijin_listView);
        adapter = new ShiJinAdapter(getActivity(), infos);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        rootView.findViewById(R.id.shijin_take_photo).setOnClickListener(new ShiJinTakePhotoClickListener(this));
    }

    @Override
    public void getData() {
        // The timestamp query string makes each refresh request a distinct URL.
        query.ajax("http://mini.eastday.com/songheng/sharefolder/dftq/qxtt/sjsp.json?" + System.currentTimeMillis(), JSONArray.class, new ShiJinSuiPaiCallback(this));
    }

    @Override
    public void refreshListView() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    @Override
    public LoadingPage.PageState onLoad(String flag) {
        return null;
    }

    @Override
    public View onSuccessedView() {
        return null;
    }


}
