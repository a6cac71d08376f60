/*
 * Shows the city weather details passed through the fragment arguments in a table. The title and
 * column heading come from the max_wind and wind_column string resources, and the rows are drawn
 * by HighTempAdapter, which is also given this fragment. Nothing is fetched or sorted here.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.adapter.HighTempAdapter;
import com.oa.eastfirst.entity.CityWeatherDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class WindDetailFragment extends Fragment {
    View rootView;
    ListView listView;
    HighTempAdapter adapter;
    List<CityWeatherDetailInfo> weatherList = new ArrayList<CityWeatherDetailInfo>();
    TextView titleView, conditionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments that hold a "list" entry. The adapter is
        // built over the list object assigned here.
        weatherList = getArguments().getParcelableArrayList("list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept. On reuse it is detached from its old parent, because a
        // view that has a parent can't be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.temperature_table_layout, null);
            initViews();

        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeAllViews();
            }
        }
        return rootView;
    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(getString(R.string.max_wind));
        conditionView = (TextView) rootView.findViewById(R.id.condition);
        conditionView.setText(getString(R.string.wind_column));
        listView = (ListView) rootView.findViewById(R.id.listView);

        adapter = new HighTempAdapter(getActivity(), weatherList, this);
        listView.setAdapter(adapter);
    }


}
