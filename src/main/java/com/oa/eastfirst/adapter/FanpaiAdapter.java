/*
 * Shows FanpaiBO entries as rows with a name, a check mark that reflects each entry's selected
 * flag, and a divider under every row except the last.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.entity.FanpaiBO;

import java.util.List;

/**
 * 返配项的适配项
 */
public class FanpaiAdapter extends BaseAdapter {
	private List<FanpaiBO> items;
	private Context context;
	
	public List<FanpaiBO> getItems()
	{
		return items;
	}
	
	public FanpaiAdapter(Context context, List<FanpaiBO> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * A null list counts as empty, so the view shows no rows instead of failing.
	 */
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FanpaiViewHolder holder = null;
		if (convertView == null) {
			holder = new FanpaiViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fanpai_grid_layout_item, null, false);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.textview);
			holder.checkIcon = (TextView) convertView
					.findViewById(R.id.duihao);
			holder.divider=convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (FanpaiViewHolder) convertView.getTag();
		}
		// A null entry leaves a recycled row's old name and check mark, but its divider is still
		// updated below.
		FanpaiBO fanpaiBO = items.get(position);
		if (fanpaiBO != null) {
			holder.nameText.setText(fanpaiBO.getName());
			holder.nameText.getBackground();
			// The check mark is drawn by swapping the background drawable, not by view visibility.
			if (fanpaiBO.isSelected()) {
				holder.checkIcon.setBackgroundResource(R.drawable.duihao);
			} else {
				holder.checkIcon.setBackgroundResource(R.drawable.duihao_unselect);
			}

		}
		// Only the last row hides its divider. Example with 5 items: positions 0 to 3 show it and
		// position 4 hides it; the else branch restores it on recycled rows.
		if(position==items.size()-1)
		{
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the views found in a row so that recycled rows skip findViewById.
	 */
	private class FanpaiViewHolder {
		TextView nameText;
		TextView checkIcon;
		public View divider;
	}

}
