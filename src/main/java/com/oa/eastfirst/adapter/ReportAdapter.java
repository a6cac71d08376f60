/*
 * Shows one row per PDFEntity with its title, and reuses rows through a holder kept in the view
 * tag.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.entity.PDFEntity;

import java.util.List;

public class ReportAdapter extends BaseAdapter {
    Context context;
    List<PDFEntity> items;
    LayoutInflater inflater;

    public ReportAdapter(Context context, List<PDFEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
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
        ReportViewHolder holder = null;
        if (convertView == null) {
            // Fresh rows inflate juecebaogao_layout_item and cache the title view in a holder
            // stored in the tag.
            convertView = inflater.inflate(R.layout.juecebaogao_layout_item, null);
            holder = new ReportViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        PDFEntity item = items.get(position);
        // Each entry must be non-null, because its title is read without a check.
        holder.title.setText(item.getTitle());
        return convertView;
    }

    class ReportViewHolder {
        TextView title;
    }
}
