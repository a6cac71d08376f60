/*
 * Hourly forecast screen. onCreate wires the three value buttons to this activity, the spinner to
 * ZhushiSpinnerListener and an inline adapter to dataList. It then shows a loading dialog and
 * requests a JSON object with a timestamp query. parseData splits "areas" into the names in keys
 * and per-area hour lists in dataMap, and gives the spinner the names. The adapter prints each
 * hour's "time" and whichever key field holds, and buttonClicked switches field and redraws.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.BaseStatusBarActivity;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.AjaxRequestUtils;
import com.oa.eastfirst.common.UrlConfig;
import com.oa.eastfirst.ui.widget.SpinnerDialog;
import com.oa.eastfirst.view.TopIconBottomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 逐时预报: the hourly forecast of the area chosen in the spinner; the buttons choose which value
 * the rows show beside each hour.
 */
public class ZhushiyubaoActivity extends BaseXINActivity implements View.OnClickListener {
    /**
     * Parallel to FIELDS: the button at index i selects FIELDS[i], so reordering one array means
     * reordering the other.
     */
    final int[] buttonIds = {R.id.button_temp, R.id.button_rain, R.id.button_wind};
    static final String[] FIELDS = {"temp", "rain", "wind"};
    String[] keys;
    final Map<String, List<JSONObject>> dataMap = new HashMap<String, List<JSONObject>>();
    final List<JSONObject> dataList = new ArrayList<JSONObject>();
    /**
     * Starts as "temp", so the rows show temperatures before any button is pressed.
     */
    String field = FIELDS[0];
    /**
     * Set on any button press and never cleared in this class.
     */
    boolean buttonSelected;
    Spinner spinner;
    BaseAdapter adapter;
    SpinnerDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhushiyubao_layout);
        DisplayUtils.setStatusBarColor(this, "#154172");
        BaseStatusBarActivity.configContentBellowStatusBarView(findViewById(R.id.title_bar), this);
        for (int id : buttonIds) {
            findViewById(id).setOnClickListener(this);
        }
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new ZhushiSpinnerListener(this));
        // The adapter reads dataList and field when it draws, so changing either and calling
        // notifyDataSetChanged redraws the rows.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public Object getItem(int position) {
                return dataList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.zhushi_item, null);
                }
                ((TextView) convertView.findViewById(R.id.time)).setText(dataList.get(position).optString("time"));
                ((TextView) convertView.findViewById(R.id.value)).setText(dataList.get(position).optString(field));
                return convertView;
            }
        };
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        loadingDialog = new SpinnerDialog(this);
        loadingDialog.showLoading();
        AjaxRequestUtils.ajaxRequest(this, UrlConfig.ZHUSHIYUBAO_URL + "?" + System.currentTimeMillis(), null,
                JSONObject.class, false, new ZhushiJsonCallback(this));
    }

    /** The areas in the server's order, each with its hours; the spinner offers the areas. */
    void parseData(JSONObject data) {
        JSONArray areas = data.optJSONArray("areas");
        // A missing "areas" array gives zero keys, an empty spinner and no map entries.
        keys = new String[areas == null ? 0 : areas.length()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = areas.optJSONObject(i).optString("name");
            JSONArray hours = areas.optJSONObject(i).optJSONArray("hours");
            List<JSONObject> list = new ArrayList<JSONObject>();
            // A missing "hours" array leaves that area with an empty list.
            for (int j = 0; hours != null && j < hours.length(); j++) {
                list.add(hours.optJSONObject(j));
            }
            // Two areas with the same name share one map key: the later one's hours replace the
            // earlier one's, while keys lists the name twice.
            dataMap.put(keys[i], list);
        }
        // Built over keys, so the spinner shows the areas in the server's order.
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, keys));
    }

    @Override
    public void onClick(View v) {
        // Only the buttonIds views get this listener, and each must be a TopIconBottomTextView for
        // this cast to succeed.
        buttonClicked((TopIconBottomTextView) v);
    }

    /** The rows show the chosen button's value; that button shows as chosen. */
    void buttonClicked(TopIconBottomTextView button) {
        buttonSelected = true;
        for (int i = 0; i < buttonIds.length; i++) {
            // Only the clicked button stays selected and the other two are cleared; clicking
            // button_wind (index 2) sets field to "wind".
            findViewById(buttonIds[i]).setSelected(buttonIds[i] == button.getId());
            if (buttonIds[i] == button.getId()) {
                field = FIELDS[i];
            }
        }
        adapter.notifyDataSetChanged();
    }
}
