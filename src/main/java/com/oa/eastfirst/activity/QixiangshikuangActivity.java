/*
 * Observation rankings screen. onCreate requests the observation JSON and hands the answer to
 * QixiangshikuangDataListener. parseData fills four lists from the "stations" array, three of them
 * sorted by one value each, and refreshView turns the lists into four fragments in the shared
 * fragments list that the pager adapter reads by position. The tabs switch pages by index, and the
 * title-bar button opens the on-the-hour screen.
 */
package com.oa.eastfirst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.BaseStatusBarActivity;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.AjaxRequestUtils;
import com.oa.eastfirst.common.UrlConfig;
import com.oa.eastfirst.entity.CityWeatherDetailInfo;
import com.oa.eastfirst.fragemnt.HighTempFragment;
import com.oa.eastfirst.fragemnt.LowTempFragment;
import com.oa.eastfirst.fragemnt.RainAmountFragment;
import com.oa.eastfirst.fragemnt.WindDetailFragment;
import com.oa.eastfirst.ui.widget.SpinnerDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 气象实况: the stations' observations as four rankings (high temperature, low temperature, wind,
 * rain), one page each, chosen by the tabs above them; the title bar opens the on-the-hour observations.
 */
public class QixiangshikuangActivity extends BaseXINActivity implements View.OnClickListener {
    /**
     * Order matches the pages built in refreshView, so tab i shows page i.
     */
    static final int[] TAB_IDS = {R.id.tab_high, R.id.tab_low, R.id.tab_wind, R.id.tab_rain};
    /**
     * Rows are appended by parseData, and the lists start empty.
     */
    ArrayList<CityWeatherDetailInfo> highList = new ArrayList<CityWeatherDetailInfo>();
    ArrayList<CityWeatherDetailInfo> lowList = new ArrayList<CityWeatherDetailInfo>();
    ArrayList<CityWeatherDetailInfo> windList = new ArrayList<CityWeatherDetailInfo>();
    ArrayList<CityWeatherDetailInfo> rainList = new ArrayList<CityWeatherDetailInfo>();
    /**
     * Read by the adapter on every lookup, so its contents decide what the pager shows.
     */
    final List<Fragment> fragments = new ArrayList<Fragment>();
    ViewPager viewPager;
    FragmentPagerAdapter adapter;
    SpinnerDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qixiangshikuang_layout);
        DisplayUtils.setStatusBarColor(this, "#154172");
        BaseStatusBarActivity.configContentBellowStatusBarView(findViewById(R.id.title_bar), this);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.top_zhengdian).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        loadingDialog = new SpinnerDialog(this);
        loadingDialog.showLoading();
        // The time query makes each request URL different from the last one.
        AjaxRequestUtils.ajaxRequest(this, UrlConfig.QIXIANGSHIKUANG_URL + "?" + System.currentTimeMillis(), null,
                JSONObject.class, false, new QixiangshikuangDataListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_zhengdian) {
            startActivity(new Intent(this, ZhengdianshikuangActivity.class));
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    /** Each station gives one row to each ranking: highest and lowest temperature, strongest wind. */
    void parseData(JSONObject data) {
        JSONArray stations = data.optJSONArray("stations");
        String time = data.optString("time");
        List<JSONObject> list = new ArrayList<JSONObject>();
        // A missing "stations" array leaves all four lists empty.
        for (int i = 0; stations != null && i < stations.length(); i++) {
            list.add(stations.optJSONObject(i));
        }
        for (JSONObject station : ranked(list, "high", -1)) {
            highList.add(info(station, time));
            // optDouble gives a double, so a high of 30 shows as "30.0℃".
            highList.get(highList.size() - 1).setTemp(station.optDouble("high") + "℃");
        }
        // Lowest first, because order 1 sorts ascending.
        for (JSONObject station : ranked(list, "low", 1)) {
            lowList.add(info(station, time));
            lowList.get(lowList.size() - 1).setTemp(station.optDouble("low") + "℃");
        }
        for (JSONObject station : ranked(list, "wind", -1)) {
            windList.add(info(station, time));
            // A wind of 5.2 shows as "5.2m/s".
            windList.get(windList.size() - 1).setWind(station.optDouble("wind") + "m/s");
        }
        // Rain is not sorted: it keeps the stations' own order, each with its 1, 3, 6 and 24-hour
        // amounts.
        for (JSONObject station : list) {
            CityWeatherDetailInfo info = info(station, time);
            info.setRain(station.optDouble("rain1"), station.optDouble("rain3"), station.optDouble("rain6"),
                    station.optDouble("rain24"));
            rainList.add(info);
        }
    }

    private static CityWeatherDetailInfo info(JSONObject station, String time) {
        return new CityWeatherDetailInfo(station.optString("name"), time);
    }

    /** The stations by the value under key, ascending for order 1, descending for -1. */
    private static List<JSONObject> ranked(List<JSONObject> stations, final String key, final int order) {
        // Sorts a copy, so the list passed in keeps its order for the other rankings.
        List<JSONObject> sorted = new ArrayList<JSONObject>(stations);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject lhs, JSONObject rhs) {
                // Highs of 30, 25 and 28 with order -1 sort as 30, 28, 25. A station without the
                // key reads as NaN, which Double.compare places above every number, so it comes
                // last ascending and first descending.
                return order * Double.compare(lhs.optDouble(key), rhs.optDouble(key));
            }
        });
        return sorted;
    }

    /** One page a ranking, each handed its list under "list". */
    void refreshView() {
        // Cleared first so a rebuild replaces the four pages instead of adding more.
        fragments.clear();
        fragments.add(page(new HighTempFragment(), highList));
        fragments.add(page(new LowTempFragment(), lowList));
        fragments.add(page(new WindDetailFragment(), windList));
        fragments.add(page(new RainAmountFragment(), rainList));
    }

    private static Fragment page(Fragment fragment, ArrayList<CityWeatherDetailInfo> list) {
        Bundle args = new Bundle();
        // The list is passed as parcelables, so CityWeatherDetailInfo must be Parcelable.
        args.putParcelableArrayList("list", list);
        fragment.setArguments(args);
        return fragment;
    }
}
