package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.entity.QixiangInfo;

import java.util.List;

/**
 * The street-photo list: a title and four pictures a row.
 */
public class ShiJinAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shijin_item, parent, false);
        }
        QixiangInfo info = infos.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getTitle());
        AQuery query = new AQuery(convertView);
        query.id(R.id.img1).image(info.getImg1());
        query.id(R.id.img2).image(info.getImg2());
        query.id(R.id.img3).image(info.getImg3());
        query.id(R.id.img4).image(info.getImg4());
        return convertView;
    }
}
