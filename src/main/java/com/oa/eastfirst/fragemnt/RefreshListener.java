/*
 * Pull-to-refresh listener that either starts a new location lookup or reloads the weather for the
 * fragment's stored cityCode, depending on network state and on which page this is.
 */
package com.oa.eastfirst.fragemnt;

import android.widget.ScrollView;

import com.oa.eastfirst.common.NetworkUtil;
import android.widget.Toast;

import com.oa.eastfirst.ui.widget.ToastUtil;
import com.oa.eastfirst.location.CityLocator;
import com.oa.eastfirst.pulltorefresh.PullToRefreshBase;

/**
 * 下拉，上拉刷新Listener
 * */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final WeatherDetailFragment fragment;
    
    RefreshListener(WeatherDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The no-network toast shows only on the first page, and weather is still loaded below
        // from cityCode.
        if(!NetworkUtil.isNetworkAvailable(this.fragment.activity) && this.fragment.currentIndex == 0) {
            ToastUtil.show(this.fragment.activity, "请检查网络连接", Toast.LENGTH_SHORT);
        }

        // With a network connection, a location page that has been located before starts a new
        // CityLocator instead of loading directly.
        if(NetworkUtil.isNetworkAvailable(this.fragment.activity)) {
           // 判断 是否为定位页面， 且不是第一次定位
            if(this.fragment.locType == 1
                    && !this.fragment.firstLocation.equals("first")) {   // 单独定位
                new CityLocator(this.fragment.activity, false);
            } else {
                this.fragment.loadWeather(this.fragment.cityCode, false);
            }
        } else {
            // Without a network the load is still tried, with reload false.
            this.fragment.loadWeather(this.fragment.cityCode, false);
        }

    }
}
