/*
 * Shows city weather details passed in through the fragment arguments, with a chart image as the
 * list header. Four condition tabs pick the 1-, 3-, 6- or 24-hour rainfall period named in the
 * title. selectCondition highlights the chosen tab, sorts weatherList in place with that period's
 * comparator, and refreshes the adapter. The chart header is visible only on the first tab. Its
 * data is requested from a remote JSON feed and handled by RainChartCallback.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.adapter.RainAmountAdapter;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.entity.CityWeatherDetailInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class RainAmountFragment extends Fragment implements View.OnClickListener {
    View rootView;
    ListView listView;
    RainAmountAdapter adapter;
    List<CityWeatherDetailInfo> weatherList = new ArrayList<CityWeatherDetailInfo>();
    TextView condition1, condition2, condition3, condition4;
    TextView titleView;
    ImageView chartImage;
    /**
     * Chart header height in dp. initViews converts it to pixels with DisplayUtils.dpToPx.
     */
    int chartHeight = 300;
    private AQuery query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments that hold a "list" entry. The adapter and
        // every sort in selectCondition work on the list object assigned here.
        weatherList = getArguments().getParcelableArrayList("list");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and kept when the view is recreated. On reuse it is detached
        // by clearing its old parent, because a view that has a parent can't be returned for a new
        // container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rain_amount_layout, null);
            initViews();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        }
        return rootView;
    }

    /**
     * The adapter and chartImage are both created before selectCondition(1), which sorts and
     * notifies the adapter and shows or hides the chart. The query is created before loadChartData
     * uses it.
     */
    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText("近1小时降雨量");
        listView = (ListView) rootView.findViewById(R.id.listView);
        adapter = new RainAmountAdapter(getActivity(), weatherList);
        listView.setAdapter(adapter);
        // The chart is wrapped in a LinearLayout so its full-width, fixed-height LinearLayout
        // params take effect. It is added as a list header, so it scrolls with the rows.
        LinearLayout layout = new LinearLayout(getActivity());
        chartImage = new ImageView(getActivity());
        chartImage.setScaleType(ImageView.ScaleType.FIT_XY);
        int chartHeightPix = DisplayUtils.dpToPx(chartHeight);
        chartImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, chartHeightPix));
        chartImage.setImageResource(R.drawable.unload);
        layout.addView(chartImage);
        listView.addHeaderView(layout);
        condition1 = (TextView) rootView.findViewById(R.id.condition1);
        condition2 = (TextView) rootView.findViewById(R.id.condition2);
        condition3 = (TextView) rootView.findViewById(R.id.condition3);
        condition4 = (TextView) rootView.findViewById(R.id.condition4);

        condition1.setOnClickListener(RainAmountFragment.this);
        condition2.setOnClickListener(RainAmountFragment.this);
        condition3.setOnClickListener(RainAmountFragment.this);
        condition4.setOnClickListener(RainAmountFragment.this);

        // Opens on the first tab, so the list is already sorted for the 1-hour period when it
        // first shows.
        selectCondition(1);

        query = new AQuery(getActivity());
        loadChartData();
    }

    private void loadChartData() {
        // The timestamp query string makes each request URL distinct.
        String url = "http://mini.eastday.com/songheng/sharefolder/dftq/zyqx/qxsk_img.json?" + System.currentTimeMillis();
        query.ajax(url, JSONArray.class, new RainChartCallback(RainAmountFragment.this));
    }

    @Override
    public void onClick(View v) {
        // Each of the four tab ids maps to its index. Any other id is ignored.
        switch (v.getId()) {
            case R.id.condition1:
                selectCondition(1);
                break;
            case R.id.condition2:
                selectCondition(2);
                break;
            case R.id.condition3:
                selectCondition(3);
                break;
            case R.id.condition4:
                selectCondition(4);
                break;

        }
    }

    /**
     * Index 1 to 4 picks a tab. Any other index only hides the chart. Each case draws the chosen
     * tab in black text (0xff000000) on the selected background and the other three in white text
     * with no background. It then sorts, refreshes the list and sets the title.
     */
    private void selectCondition(int index) {
        if (index == 1) {
            chartImage.setVisibility(View.VISIBLE);
        } else {
            chartImage.setVisibility(View.GONE);
        }
        switch (index) {
            case 1:
                condition1.setTextColor(0xff000000);
                condition2.setTextColor(0xffffffff);
                condition3.setTextColor(0xffffffff);
                condition4.setTextColor(0xffffffff);

                condition1.setBackgroundResource(R.drawable.bg_qixiang_selected);
                condition2.setBackgroundDrawable(null);
                condition3.setBackgroundDrawable(null);
                condition4.setBackgroundDrawable(null);
                // The list is sorted in place. notifyDataSetChanged then asks the adapter, which
                // was built with this list, to redraw its rows in the new order.
                Collections.sort(weatherList, new RainOneHourComparator(RainAmountFragment.this));
                adapter.notifyDataSetChanged();
                titleView.setText("近1小时降雨量");

                break;
            case 2:
                condition2.setTextColor(0xff000000);
                condition1.setTextColor(0xffffffff);
                condition3.setTextColor(0xffffffff);
                condition4.setTextColor(0xffffffff);

                condition2.setBackgroundResource(R.drawable.bg_qixiang_selected);
                condition1.setBackgroundDrawable(null);
                condition3.setBackgroundDrawable(null);
                condition4.setBackgroundDrawable(null);
                Collections.sort(weatherList, new RainThreeHourComparator(RainAmountFragment.this));
                adapter.notifyDataSetChanged();

                titleView.setText("近3小时降雨量");
                break;
            case 3:
                condition3.setTextColor(0xff000000);
                condition2.setTextColor(0xffffffff);
                condition1.setTextColor(0xffffffff);
                condition4.setTextColor(0xffffffff);

                condition3.setBackgroundResource(R.drawable.bg_qixiang_selected);
                condition1.setBackgroundDrawable(null);
                condition2.setBackgroundDrawable(null);
                condition4.setBackgroundDrawable(null);
                Collections.sort(weatherList, new RainSixHourComparator(RainAmountFragment.this));
                titleView.setText("近6小时降雨量");
                adapter.notifyDataSetChanged();

                break;
            case 4:

                condition4.setTextColor(0xff000000);
                condition2.setTextColor(0xffffffff);
                condition3.setTextColor(0xffffffff);
                condition1.setTextColor(0xffffffff);

                condition1.setBackgroundDrawable(null);
                condition2.setBackgroundDrawable(null);
                condition3.setBackgroundDrawable(null);
                condition4.setBackgroundResource(R.drawable.bg_qixiang_selected);
                Collections.sort(weatherList, new RainDayComparator(RainAmountFragment.this));
                titleView.setText("近24小时降雨量");
                adapter.notifyDataSetChanged();
            }

    }


}
