/*
 * Adapter that shows one rain_amount_item row for each CityWeatherDetailInfo, with the city name
 * and four rain totals as text. Rows follow the list order, so sorting means reordering that list
 * and notifying the adapter.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.entity.CityWeatherDetailInfo;

import java.util.List;

/**
 * Rows of station and its rain of the last 1, 3, 6 and 24 hours, under the four sort columns.
 */
public class RainAmountAdapter extends BaseAdapter {
    /**
     * Held by reference; changes to this list show only after notifyDataSetChanged.
     */
    List<CityWeatherDetailInfo> items;
    LayoutInflater inflater;

    public RainAmountAdapter(Context context, List<CityWeatherDetailInfo> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; every field is overwritten below, so no stale text remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rain_amount_item, null);
        }
        CityWeatherDetailInfo item = items.get(position);
        ((TextView) convertView.findViewById(R.id.city_name)).setText(item.getCityName());
        ((TextView) convertView.findViewById(R.id.rain1)).setText(String.valueOf(item.getRainOneHour()));
        ((TextView) convertView.findViewById(R.id.rain3)).setText(String.valueOf(item.getRainThreeHour()));
        ((TextView) convertView.findViewById(R.id.rain6)).setText(String.valueOf(item.getRainSixHour()));
        ((TextView) convertView.findViewById(R.id.rain24)).setText(String.valueOf(item.getRainDay()));
        return convertView;
    }
}
