/*
 * Searches the county list for names that contain the typed text and lists the matches. Tapping a
 * match hands "name:url" to WeatherIconUtils along with the handler. The handler ends the screen
 * with RESULT_OK on message 17 and shows a failure toast for any other message. The results list
 * is shared by search and onItemClick, so a tapped position indexes the matches of the last
 * search.
 */
package com.oa.orientWeather.weathersearch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.activity.SelectProvince;
import com.oa.eastfirst.adapter.CityListAdapter;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.CityList;
import com.oa.eastfirst.common.WeatherIconUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * City search: the counties whose name holds the text typed; tapping one adds its weather page.
 * The province button opens the province, city and county picker instead.
 */
public class SearchWeatherActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final List<HashMap<String, Object>> results = new ArrayList<>();
    private EditText searchText;
    private TextView noResult;
    private ListView resultList;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 17 is the only value treated as success; every other what value counts as failure.
            if (msg.what == 17) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(SearchWeatherActivity.this, R.string.weather_update_fail_message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_weather_layout);
        searchText = (EditText) findViewById(R.id.et_search);
        noResult = (TextView) findViewById(R.id.tv_no_result);
        resultList = (ListView) findViewById(R.id.listView_search);
        resultList.setOnItemClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_select_province).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow, and any other view wired to this listener, falls through to the last
        // branch and simply closes the screen.
        if (v.getId() == R.id.tv_search) {
            search(searchText.getText().toString().trim());
        } else if (v.getId() == R.id.tv_select_province) {
            // finish() follows, so the picker replaces this screen instead of stacking on it.
            startActivity(new Intent(this, SelectProvince.class));
            finish();
        } else {
            finish();
        }
    }

    private void search(String name) {
        // Clearing first means a new search never mixes its rows with the previous one's rows.
        results.clear();
        try {
            for (JSONObject county : CityList.counties(this)) {
                // The length check stops the empty query from matching every county, since every
                // name contains "". A blank search therefore shows the no-result line.
                if (name.length() > 0 && county.getString("Name").contains(name)) {
                    HashMap<String, Object> row = new HashMap<>();
                    row.put("Name", county.getString("Name"));
                    row.put("Url", county.getString("Url"));
                    results.add(row);
                }
            }
        } catch (JSONException e) {
            // A malformed county entry drops every match, not just that entry, so the list shows
            // empty instead of partial.
            results.clear();
        }
        resultList.setAdapter(new CityListAdapter(this, results));
        // The no-result text is filled in with the query on every search but shown only when
        // nothing matched.
        noResult.setText(getString(R.string.search_no_result, name));
        noResult.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, Object> row = results.get(position);
        // Name and address travel as one string joined by a colon: a row named A with address B
        // gives "A:B". The 1 and null are passed through unchanged.
        new WeatherIconUtils(this, handler, row.get("Name") + ":" + row.get("Url"), 1, null).execute();
    }
}
