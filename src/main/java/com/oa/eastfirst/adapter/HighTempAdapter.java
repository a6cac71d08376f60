/*
 * Lists CityWeatherDetailInfo rows with city name, date and one value. The value is the wind
 * reading when the adapter was built with a WindDetailFragment, and the temperature otherwise.
 * Rows are recycled through a holder kept in the view tag.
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
import com.oa.eastfirst.fragemnt.WindDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class HighTempAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by either constructor, so a null argument leaves this field null
     * and getCount then fails.
     */
    List<CityWeatherDetailInfo> items = new ArrayList<CityWeatherDetailInfo>();
    Context context;
    LayoutInflater inflater;
    /**
     * Only whether this is non-null matters; it selects wind instead of temperature in getView.
     */
    WindDetailFragment windFragment;

    public HighTempAdapter(Context context, List<CityWeatherDetailInfo> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Building the adapter with this constructor and a non-null fragment switches every row to
     * showing wind.
     */
    public HighTempAdapter(Context context, List<CityWeatherDetailInfo> items, WindDetailFragment windDetailFragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.windFragment = windDetailFragment;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HighTempViewHolder holder = null;
        if (convertView == null) {
            // Fresh rows inflate hightemp_layout_item and keep their three text views in a holder
            // stored in the tag.
            convertView = inflater.inflate(R.layout.hightemp_layout_item, null);
            holder = new HighTempViewHolder();
            holder.cityName = (TextView) convertView.findViewById(R.id.city_name);
            holder.temp = (TextView) convertView.findViewById(R.id.temp);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (HighTempViewHolder) convertView.getTag();
        }
        CityWeatherDetailInfo item = items.get(position);
        // 有风力页面时显示风力，否则显示温度
        if (windFragment != null) {
            holder.cityName.setText(item.getCityName());
            holder.date.setText(item.getDate());
            // In wind mode the view named temp shows the wind value.
            holder.temp.setText(item.getWind());
        } else {
            holder.cityName.setText(item.getCityName());
            holder.date.setText(item.getDate());
            holder.temp.setText(item.getTemp());
        }
        return convertView;
    }

    class HighTempViewHolder {
        TextView cityName;
        TextView temp;
        TextView date;
    }
}
