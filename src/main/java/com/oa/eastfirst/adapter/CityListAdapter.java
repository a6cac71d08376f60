/*
 * Binds a list of string-keyed maps to rows that each show one city name. A row is inflated once
 * and its name view is cached in a holder kept in the row's tag, so recycled rows skip the lookup.
 * getItem returns the whole map at a position, and the row id is the position.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eastweather.R;

import java.util.List;
import java.util.Map;

/**
 * 存放所有城市列表的适配器
 */

public class CityListAdapter extends BaseAdapter {
    /**
     * The caller's list itself is kept, so the caller must call notifyDataSetChanged after
     * changing it.
     */
    private List<? extends Map<String, ?>> items;
    private LayoutInflater inflater;
    private Context context;

    public CityListAdapter(Context context, List<? extends Map<String, ?>> data) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = data;
        this.context = context;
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
        CityListViewHolder holder = null;
        if (convertView == null) {
            holder = new CityListViewHolder();
            convertView = inflater.inflate(R.layout.city_list_item, null);
            holder.cityName = (TextView) convertView.findViewById(R.id.item_city_name);
            convertView.setTag(holder);
        } else {
            holder = (CityListViewHolder) convertView.getTag();
        }
        Map item = items.get(position);
        // A null map binds nothing, so a recycled row keeps the name it showed before.
        if (item != null) {
            // Each map must hold a non-null "Name" value, because toString is called on it
            // directly.
            holder.cityName.setText(item.get("Name").toString());
        }
        return convertView;
    }

    class CityListViewHolder {
        private TextView cityName;
    }
}
