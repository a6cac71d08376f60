/*
 * This callback turns the video list's JSON array into QixiangInfo items in the fragment's shared
 * infos list and then refreshes its adapter. On a null response it falls back to onLoad(false)
 * only when nothing is on screen. Either way it ends any pull refresh still in progress.
 */
package com.oa.eastfirst.fragemnt;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.oa.eastfirst.entity.QixiangInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills QiXiangWuYuFragment.infos (title, picture, video URL) from the JSON array response.
 */
class QiXiangWuYuCallback extends AjaxCallback<JSONArray> {
    final QiXiangWuYuFragment fragment;

    QiXiangWuYuCallback(QiXiangWuYuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String url, JSONArray data, AjaxStatus status) {
        if (data != null) {
            // The list is cleared first, so a refresh replaces the items instead of appending to
            // them.
            fragment.infos.clear();
            try {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jobj = data.getJSONObject(i);
                    QixiangInfo info = new QixiangInfo();
                    info.setTitle(jobj.getString("title"));
                    info.setImg(jobj.getString("img"));
                    info.setUrl(jobj.getString("url"));
                    fragment.infos.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            fragment.adapter.notifyDataSetChanged();
        } else if (fragment.infos.isEmpty()) {
            fragment.onLoad(false);
        }
        // This runs for both success and failure, so the pull indicator always stops.
        if (fragment.listView.isRefreshing()) {
            fragment.listView.onRefreshComplete();
        }
    }
}
