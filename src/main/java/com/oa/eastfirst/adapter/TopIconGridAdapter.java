/*
 * Shows GridViewTopIconBottomTextBO entries as grid cells with an image above a text label, and
 * reuses cells through a holder kept in the view tag.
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
import com.oa.eastfirst.entity.GridViewTopIconBottomTextBO;

import java.util.List;

public class TopIconGridAdapter extends BaseAdapter{
     private Context context;
     private List<GridViewTopIconBottomTextBO> items;
	public TopIconGridAdapter(Context context,List<GridViewTopIconBottomTextBO> items)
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
		TopIconViewHolder holder=null;
		if(convertView==null){
			holder=new TopIconViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.gridview_item_yujingditu, null, false);
			holder.topIcon=(ImageView)convertView.findViewById(R.id.top_icon);
			holder.bottomText=(TextView)convertView.findViewById(R.id.bottom_text);
			convertView.setTag(holder);
		}else{
			holder=(TopIconViewHolder)convertView.getTag();
		}
		// A null entry binds nothing, so a recycled cell keeps its previous image and text.
		GridViewTopIconBottomTextBO bo=items.get(position);
		if(bo!=null){
			// The entry supplies a drawable resource id, which is set as the image content.
			holder.topIcon.setImageResource(bo.getResId());
			holder.bottomText.setText(bo.getText());
		}
		return convertView;
	}

	private class TopIconViewHolder{
		ImageView topIcon;
		TextView bottomText;
	}
 

}
