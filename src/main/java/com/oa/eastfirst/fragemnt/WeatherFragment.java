/*
 * WeatherFragment keeps its pages in the static HomeViewManager lists, with cityList and
 * fragmentList index-aligned, and the pager adapter reads fragmentList directly. loadCity appends
 * one page per stored city and selects the given city's page. resetView empties both lists. The
 * receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package com.oa.eastfirst.fragemnt;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eastweather.R;
import com.oa.eastfirst.db.CityDbHelper;
import com.oa.eastfirst.view.HomeViewManager;
import com.oa.orientWeather.weathersearch.CityLocation;

import java.util.List;

/**
 * The weather pages: one WeatherDetailFragment a saved city, in a pager. A weather-update
 * broadcast rebuilds them from the stored cities.
 */
public class WeatherFragment extends Fragment implements WeatherDetailFragment.PageSelectListener {
    Handler handler = new WeatherFragmentHandler(this);
    private final RefreshReceiver refreshReceiver = new RefreshReceiver(this);
    private ViewPager pager;
    private PagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weather_fragment_layout, container, false);
        pager = (ViewPager) view.findViewById(R.id.weather_pager);
        // The adapter holds no list of its own. Every call reads the shared fragmentList, so
        // changes made elsewhere show only after notifyDataSetChanged.
        adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return HomeViewManager.fragmentList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter looks up existing fragments by item id. Using the
                // fragment's identity hash means a new page at an old position gets a new id, so
                // the old fragment is not reused in its place.
                return System.identityHashCode(HomeViewManager.fragmentList.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                int position = HomeViewManager.fragmentList.indexOf(object);
                // Returning POSITION_NONE for a fragment no longer in the list makes
                // notifyDataSetChanged remove it from the pager.
                return position < 0 ? POSITION_NONE : position;
            }

            @Override
            public int getCount() {
                return HomeViewManager.fragmentList.size();
            }
        };
        pager.setAdapter(adapter);
        handler.sendEmptyMessage(10);
        getActivity().registerReceiver(refreshReceiver,
                new IntentFilter("com.oa.eastfirst.UPDATE_WEATHER_SERVICE"));
        return view;
    }

    /** City management may have deleted or moved pages meanwhile. */
    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    void resetView() {
        // Both lists are cleared together to keep them index-aligned.
        HomeViewManager.cityList.clear();
        HomeViewManager.fragmentList.clear();
        adapter.notifyDataSetChanged();
    }

    /** Builds a page for each stored city and shows the page of the given one. */
    void loadCity(CityLocation city, CityDbHelper dbHelper) {
        List<CityLocation> cities = dbHelper.getCities();
        int selected = 0;
        // selected stays 0 when no stored city matches. For example, with stored cities A, B and C
        // and city B, selected becomes 1.
        for (int i = 0; i < cities.size(); i++) {
            CityLocation saved = cities.get(i);
            Bundle args = new Bundle();
            args.putString("code", saved.getCityCode());
            args.putInt("size", cities.size());
            args.putInt("index", i);
            args.putString("city", saved.getCityName());
            args.putString("province", saved.getProvince());
            args.putString("real_city", saved.getRealCity());
            args.putInt("loc", saved.getLocationType());
            WeatherDetailFragment page = new WeatherDetailFragment(getActivity(), null);
            page.setArguments(args);
            page.setListener(this);
            // Pages are appended, so resetView must run first; otherwise an earlier set of pages
            // stays in front of the new ones.
            HomeViewManager.cityList.add(saved);
            HomeViewManager.fragmentList.add(page);
            if (saved.getCityCode().equals(city.getCityCode())) {
                selected = i;
            }
        }
        // The adapter is notified before setCurrentItem, so the pager already knows the new count
        // when the page is selected.
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(selected);
    }

    /** A page swiped past its right end: the next city's page. */
    @Override
    public void onPageSelected(int selectedPosition) {
        // ViewPager clamps an index past the end to the last page.
        pager.setCurrentItem(selectedPosition + 1);
    }
}
