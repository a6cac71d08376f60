/*
 * Binds each QixiangInfo to a row holding its title and four images that android-query loads.
 * Tapping an image passes that image's URL to open, which looks for the file in android-query's
 * cache and shows it in SingleImageActivity.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.activity.SingleImageActivity;
import com.oa.eastfirst.entity.QixiangInfo;

import java.io.File;
import java.util.List;

/**
 * The street-photo list: a title and four pictures a row; a tapped picture opens on its own screen.
 */
public class ShiJinAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Kept as passed, not copied, so getCount and getView read whatever the list holds at that
     * moment.
     */
    private final List<QixiangInfo> infos;

    public ShiJinAdapter(Context context, List<QixiangInfo> infos) {
        this.inflater = LayoutInflater.from(context);
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an id follows its slot in the list, not the item in
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A null convertView gets a newly inflated row; otherwise the old row
        // is reused, and every field below is set again so nothing from the earlier item stays.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shijin_item, parent, false);
        }
        QixiangInfo info = infos.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getTitle());
        AQuery query = new AQuery(convertView);
        // Each click handler is set again on every bind and captures this row's info, so a
        // recycled row opens its current item's picture rather than the previous one.
        query.id(R.id.img1).image(info.getImg1()).clicked(v -> open(v, info.getImg1()));
        query.id(R.id.img2).image(info.getImg2()).clicked(v -> open(v, info.getImg2()));
        query.id(R.id.img3).image(info.getImg3()).clicked(v -> open(v, info.getImg3()));
        query.id(R.id.img4).image(info.getImg4()).clicked(v -> open(v, info.getImg4()));
        return convertView;
    }

    /** Opens the tapped picture, as android-query cached it, on its own screen; one not fetched yet opens nothing. */
    private static void open(View view, String url) {
        File file = new AQuery(view).getCachedFile(url);
        if (file != null) {
            view.getContext().startActivity(new Intent(view.getContext(), SingleImageActivity.class)
                    .setData(Uri.fromFile(file)));
        }
    }
}
