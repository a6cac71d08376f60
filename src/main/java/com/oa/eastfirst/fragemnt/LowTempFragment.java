/*
 * Follows the same flow as HighTempFragment. It shows the "list" argument in a ListView through a
 * HighTempAdapter, inflating the view once and reusing it. It also sets the layout's title
 * TextView to the low_temp_sort string.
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

public class LowTempFragment extends Fragment{
	List<CityWeatherDetailInfo> weatherList = new ArrayList<CityWeatherDetailInfo>();
	ListView listView;
	HighTempAdapter adapter;
	View view ;
	TextView titleView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weatherList = getArguments().getParcelableArrayList("list");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.temperature_table_layout, null);
			initViews();
		} else {
	           // Detaches the cached view from its previous parent so it can be returned to a new
	           // container.
	           if (view.getParent() != null)
	                ((ViewGroup) view.getParent()).removeAllViews();
	        }
		return view;
	}

	private void initViews() {
		// Every view lookup and the adapter setup happen here, so they run only on the first
		// inflation.
		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(getString(R.string.low_temp_sort));
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new HighTempAdapter(getActivity(), weatherList);
		listView.setAdapter(adapter);
	}
}
