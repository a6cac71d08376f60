/*
 * Drives the city-management grid: one tile per saved city, plus a trailing "add" tile while there
 * are fewer than 9 cities. Each bind starts an AQuery request whose WeatherCallback fills that
 * tile's icon and temperature, and the tile gets a RefreshClickListener and a DeleteClickListener.
 * Dragging goes through moveItem and setHiddenPosition. moveItem keeps the adapter's cities,
 * HomeViewManager.fragmentList and HomeViewManager.cityList in the same order, so those three
 * lists must stay the same length and be aligned by index. The context is cast to
 * CityManageActivity for edit mode and the change flags, so it must be that activity.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.CityManageActivity;
import com.oa.eastfirst.db.CityDbHelper;
import com.oa.eastfirst.fragemnt.WeatherDetailFragment;
import com.oa.eastfirst.ui.widget.DragGridView;
import com.oa.eastfirst.view.HomeViewManager;
import com.oa.orientWeather.weathersearch.CityLocation;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class CityManageAdapter extends BaseAdapter implements OnItemDragListener {
    Context context;
    /**
     * DeleteClickListener reads and removes entries from this list directly.
     */
    List<CityLocation> cities;
    /**
     * DeleteClickListener uses this helper to delete a removed city's stored row.
     */
    CityDbHelper dbHelper;
    private LayoutInflater inflater;
    /**
     * When true, every city tile shows its close button and the add tile is hidden.
     */
    private boolean editMode;
    /**
     * The tile at this position is drawn invisible, for example while it is being dragged.
     * INVALID_POSITION matches no tile, so every tile is visible.
     */
    private int hiddenPosition = AdapterView.INVALID_POSITION;
    private boolean hasFlag = false;
    AQuery aq ;
    /**
     * View-type ids returned by getItemViewType: 0 for city tiles and 1 for the add tile.
     */
    private int viewTypeItem = 0;
    private int viewTypeAdd = 1;

    public CityManageAdapter(Context context, List<CityLocation> cities) {
        this.cities = cities;
        inflater = LayoutInflater.from(context);
        this.context = context;
        dbHelper = new CityDbHelper(context);
        aq = new AQuery(context);
    }

    /**
     * Replaces the list reference and redraws the grid; moveItem still swaps in the
     * HomeViewManager lists, so the new list must match their order.
     */
    public void setCities(List<CityLocation> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Publishes the real city count, without the add tile, to a static field on DragGridView
        // each time the count is asked for.
        DragGridView.cityCount = cities.size();
	/* 城市不足9个时末尾多出一项“添加” */
        return cities.size() < 9 ? cities.size() + 1 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Only city positions are valid here; the add tile's position equals cities.size(), which
        // is past the end of the list.
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Example with 4 cities: positions 0 to 3 are city tiles, position 4 is the add tile, and
        // any other position gives -1.
        if (position < cities.size()) {
            return viewTypeItem;
        } else if (position == cities.size()) {
            return viewTypeAdd;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The current hour is read once per bind and passed to loadWeather and to the refresh
        // listener.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Placeholder only; for city tiles it is replaced by the list entry below.
        CityLocation item = new CityLocation();
        int type = getItemViewType(position);
        if (type == viewTypeItem) {
            WeatherViewHolder holder = null;
            if (convertView == null) {
                holder = new WeatherViewHolder();
                convertView = inflater.inflate(R.layout.cityweather_manage_layout_item, null);
                holder.cityName = (TextView) convertView.findViewById(R.id.city_name);
                holder.weatherIcon = (ImageView) convertView.findViewById(R.id.weather_icons);
                holder.temperature = (TextView) convertView.findViewById(R.id.tempeature_tv);
                holder.closeButton = (ImageView) convertView.findViewById(R.id.close);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.linearlayout);
                holder.locationIcon = (ImageView) convertView.findViewById(R.id.location_icon);
                holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            } else {
                // A recycled view can be an add tile, which carries no holder in its tag. In that
                // case a city tile is inflated in its place.
                holder = (WeatherViewHolder) convertView.getTag();
                if (holder == null) {
                    holder = new WeatherViewHolder();
                    convertView = inflater.inflate(R.layout.cityweather_manage_layout_item, null);
                    holder.cityName = (TextView) convertView.findViewById(R.id.city_name);
                    holder.weatherIcon = (ImageView) convertView.findViewById(R.id.weather_icons);
                    holder.temperature = (TextView) convertView.findViewById(R.id.tempeature_tv);
                    holder.closeButton = (ImageView) convertView.findViewById(R.id.close);
                    holder.layout = (LinearLayout) convertView.findViewById(R.id.linearlayout);
                    holder.locationIcon = (ImageView) convertView.findViewById(R.id.location_icon);
                    holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
                    convertView.setTag(holder);
               }
           }
            item = cities.get(position);
            final String citycode = item.getCityCode();
            // Location type 1 marks the located city and shows the location icon; the name is set
            // the same way in both branches.
            if (item.getLocationType() == 1) {
                holder.locationIcon.setVisibility(View.VISIBLE);
                holder.cityName.setText(item.getCityName());
            } else {
                holder.locationIcon.setVisibility(View.GONE);
                holder.cityName.setText(item.getCityName());
            }
            // Every bind, including each redraw from notifyDataSetChanged, starts a new request
            // whose callback writes into this holder's views.
            loadWeather(item.getCityCode(), holder.weatherIcon, holder.temperature, holder.progress, hourOfDay);
            // Visibility is set on every bind because recycled views keep whatever state they had
            // before.
            if (position == hiddenPosition) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
            if (editMode) {
                holder.closeButton.setVisibility(View.VISIBLE);
            } else {
                holder.closeButton.setVisibility(View.GONE);
            }
            // The refresh listener acts only when the temperature text shows the failure label set
            // by LoadFailRunnable.
            holder.temperature.setOnClickListener(new RefreshClickListener(this, holder.progress, holder.weatherIcon, holder.temperature, citycode, hourOfDay));
            holder.closeButton.setTag(position);
            // The listener captures the CityLocation object rather than its position, so a tap
            // removes the right city even after reordering.
            holder.closeButton.setOnClickListener(new DeleteClickListener(this, item));
        } else if (type == viewTypeAdd && position == cities.size()) {
            // The add tile is inflated anew on each bind and hidden in edit mode.
            if (!isEditMode() && cities.size() < 9) {
                convertView = inflater.inflate(R.layout.cityweather_manage_layout_item_add, null);
            } else {
                // In edit mode or with 9 or more cities, the add tile is reused or inflated and
                // then set to GONE.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cityweather_manage_layout_item_add, null);
                }
                convertView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Forwards the flag to the activity and redraws every tile, so close buttons and the add tile
     * update together.
     */
    public void setEditMode(boolean editmode) {
        this.editMode = editmode;
        ((CityManageActivity) context).setEditMode(editmode);
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }


    @Override
    public void moveItem(int oldPosition, int newPosition) {
        if (oldPosition >= 0) {
            CityLocation moved = cities.get(oldPosition);
            WeatherDetailFragment movedFragment = HomeViewManager.fragmentList.get(oldPosition);

            if (oldPosition < newPosition) {
                for (int i = oldPosition; i < newPosition; i++) {
                    Collections.swap(cities, i, i + 1);
                    Collections.swap(HomeViewManager.fragmentList, i, i + 1);
                    Collections.swap(HomeViewManager.cityList, i, i + 1);
                }
            } else if (oldPosition > newPosition) {
                for (int i = oldPosition; i > newPosition; i--) {
                    Collections.swap(cities, i, i - 1);
                    Collections.swap(HomeViewManager.fragmentList, i, i - 1);
                    Collections.swap(HomeViewManager.cityList, i, i - 1);
                }
            }
            cities.set(newPosition, moved);

            HomeViewManager.cityList.set(newPosition, moved);
            HomeViewManager.fragmentList.set(newPosition, movedFragment);
            ((CityManageActivity) context).isUpdate = true;
            ((CityManageActivity) context).isChange = true;
        }
    }

    @Override
    public void setHiddenPosition(int position) {
        hiddenPosition = position;
        notifyDataSetChanged();
    }


    /**
     * Sends an asynchronous GET with the city code as a query value and asks AQuery for a
     * JSONObject. A WeatherCallback bound to these three views handles the reply.
     */
    public void loadWeather(String citycode, final ImageView imageview, TextView temptv, ProgressBar progressBar, int hourOfDay) {
       aq.ajax("http://api.example/Weather2/?citycode=" + citycode, JSONObject.class,new WeatherCallback(this, progressBar, imageview, temptv));
    }


    /**
     * Caches the views found in a city tile so that recycled tiles skip findViewById.
     */
    class WeatherViewHolder {
        ImageView weatherIcon;
        ImageView closeButton;
        TextView cityName;
        TextView temperature;
        LinearLayout layout;
        ImageView locationIcon;
        ProgressBar progress;

    }


}
