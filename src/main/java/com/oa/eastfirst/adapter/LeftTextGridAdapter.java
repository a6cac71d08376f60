/*
 * Shows GridViewBoLeftText entries as grid cells, each with a color swatch beside a text label,
 * and reuses cells through a holder kept in the view tag.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.entity.GridViewBoLeftText;

import java.util.List;

public class LeftTextGridAdapter extends BaseAdapter{
	private List<GridViewBoLeftText> items;
    private Context context;
	public LeftTextGridAdapter(Context context,List<GridViewBoLeftText> items)
	{
		this.context=context;
		this.items=items;
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftTextViewHolder holder=null;
		if(convertView==null){
			holder=new LeftTextViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.left_text_grid_item, null, false);
			holder.icon=(ImageView)convertView.findViewById(R.id.icon);
			holder.textView=(TextView)convertView.findViewById(R.id.textview);
			convertView.setTag(holder);
		}else{
			holder=(LeftTextViewHolder)convertView.getTag();
		}
		// A null entry binds nothing, so a recycled cell keeps its previous text and color.
		GridViewBoLeftText bo=items.get(position);
		if(bo!=null){
			holder.textView.setText(bo.getText());
			// The swatch is the icon view's background filled with the entry's color int, not an
			// image.
			holder.icon.setBackgroundColor(bo.getColor());
		}
		return convertView;
	}
	private class LeftTextViewHolder{
		ImageView icon;
		TextView textView;
	}

}
