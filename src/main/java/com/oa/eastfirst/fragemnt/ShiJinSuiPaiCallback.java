/*
 * Parses the JSON array returned for ShiJinSuiPaiFragment into QixiangInfo entries, each with a
 * title and four image fields. It stores them in the fragment's infos list and reports success or
 * failure through the fragment's onLoad. Because it uses the fragment's infos, adapter and
 * listView directly, it needs the fragment's views to be set up first.
 */
package com.oa.eastfirst.fragemnt;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.oa.eastfirst.entity.QixiangInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShiJinSuiPaiCallback extends AjaxCallback {
    final ShiJinSuiPaiFragment fragment;

    ShiJinSuiPaiCallback(ShiJinSuiPaiFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void callback(String url, Object data, AjaxStatus status) {
        // The request asks for a JSONArray, so the cast holds. A missing response arrives here as
        // null.
        parseResponse(url, (JSONArray) data, status);
    }

    public void parseResponse(String url, JSONArray data, AjaxStatus status) {
        if (data != null) {
            // Old entries are dropped before parsing. If an entry fails to parse, the list keeps
            // only the entries read before it and the load is reported as failed.
            fragment.infos.clear();
            try {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jobj = data.getJSONObject(i);
                    QixiangInfo info = new QixiangInfo();
                    info.setTitle(jobj.getString("title"));
                    info.setImg1(jobj.getString("img1"));
                    info.setImg2(jobj.getString("img2"));
                    info.setImg3(jobj.getString("img3"));
                    info.setImg4(jobj.getString("img4"));
                    fragment.infos.add(info);
                }
                fragment.onLoad(true);
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.onLoad(false);
            }
            fragment.adapter.notifyDataSetChanged();

        } else {
            // With no response, failure is reported only when nothing is already listed, so a
            // failed refresh keeps the old entries on screen.
            if (fragment.infos == null || fragment.infos.size() == 0) {
                fragment.onLoad(false);
            }
        }
        // The pull-to-refresh indicator is stopped whether or not parsing succeeded.
        if (fragment.listView.isRefreshing()) {
            fragment.listView.onRefreshComplete();
        }
    }
}
