/*
 * Shows the CityWeatherDetailInfo list passed in the fragment arguments under "list" in a
 * ListView, using a HighTempAdapter. onCreate reads the list, and onCreateView builds the view
 * from it the first time it runs.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eastweather.R;
import com.oa.eastfirst.adapter.HighTempAdapter;
import com.oa.eastfirst.entity.CityWeatherDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class HighTempFragment extends Fragment {
	List<CityWeatherDetailInfo> weatherList = new ArrayList<CityWeatherDetailInfo>();
	ListView listView;
	HighTempAdapter adapter;
	View view ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weatherList = getArguments().getParcelableArrayList("list");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once per fragment instance. Later calls return the same view and
		// skip building the list and adapter again.
		if (view == null) {
			view = inflater.inflate(R.layout.temperature_table_layout, null);
			initViews();
			initListView();
		} else {
	           // A reused view may still be attached to its previous container, so that parent's
	           // children are removed before the view is returned.
	           if (view.getParent() != null)
	                ((ViewGroup) view.getParent()).removeAllViews();
	        }
		return view;
	}

	private void initViews() {
		
	}
	private void initListView() {
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new HighTempAdapter(getActivity(), weatherList);
		listView.setAdapter(adapter);
	}
}
