/*
 * Shows a grid of six columns, each an icon and a name taken from two parallel arrays, and opens
 * one activity per column when a cell is tapped. The root view is inflated once and reused. On
 * KitKat and later, the title layout gets a top margin equal to the status bar height.
 */
package com.oa.eastfirst.fragemnt;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.activity.JuecebaogaoActivity;
import com.oa.eastfirst.activity.QixiangWeixingActivity;
import com.oa.eastfirst.activity.QixiangleidaActivity;
import com.oa.eastfirst.activity.QixiangshikuangActivity;
import com.oa.eastfirst.activity.ViewTXTActivity;
import com.oa.eastfirst.activity.ZhushiyubaoActivity;
import com.oa.eastfirst.common.StatusBarHelper;

public class ZhuanyeQixiangFragment extends Fragment implements AdapterView.OnItemClickListener {
    View rootView;
    GridView gridView;
    LayoutInflater inflater;
    /**
     * columnNames and columnIcons are parallel: index i in both describes grid cell i, and
     * onItemClick opens the activity for that same index. All three must be changed together.
     */
    int[] columnNames = new int[]{R.string.column_name1, R.string.column_name2, R.string.column_name3, R.string.column_name4, R.string.column_name5, R.string.column_name6};
    int[] columnIcons = new int[]{R.drawable.qixiangleida_icon, R.drawable.weixinyuntu_icon, R.drawable.zhongyaoxinxi_icon, R.drawable.qixiangshikuang_icon, R.drawable.zhushiyubao_icon, R.drawable.qixiangbaogao_icon};
    RelativeLayout titleLayout;
    private StatusBarHelper statusBarHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.zhuanyeqixiang_layout, null);
            initViews();
        } else {
            // Only the root view itself is removed from its old parent, which leaves the parent's
            // other children in place.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }

        }
        return rootView;
    }

    private void initViews() {
        gridView = (GridView) rootView.findViewById(R.id.gridView_columns);
        // getView uses inflater, which is assigned on the next lines. The grid asks for cell views
        // only when it lays out, after initViews has returned.
        gridView.setAdapter(new ColumnAdapter());
        gridView.setOnItemClickListener(this);
        inflater = LayoutInflater.from(getActivity());
        titleLayout= (RelativeLayout) rootView.findViewById(R.id.layout_title);
        // On older versions the title keeps the layout params it was inflated with. Here the new
        // params replace them, so the title's width and height become wrap_content and its top
        // margin becomes the status bar height. The helper is created once and kept.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (statusBarHelper == null) {
                statusBarHelper = new StatusBarHelper(getActivity());
            }
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, statusBarHelper.getStatusBarHeight(), 0, 0);
            titleLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 5 match the column arrays. Any other position does nothing.
        switch (position) {
            case 0:
               startActivity(new Intent(getActivity(),QixiangleidaActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(),QixiangWeixingActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(),JuecebaogaoActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(),QixiangshikuangActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(),ZhushiyubaoActivity.class));
                break;
            case 5:
                startActivity(new Intent(getActivity(),ViewTXTActivity.class));
                break;
        }

    }

    class ColumnAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return columnNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the string resource id, not the text.
            return columnNames[position];
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so only the position tells cells apart in onItemClick.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ColumnViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.column_layout_item, null);
                viewHolder = new ColumnViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ColumnViewHolder) convertView.getTag();
            }
            // The icon and name are set on every bind, so a recycled cell never shows another
            // column.
            viewHolder.icon.setImageResource(columnIcons[position]);
            viewHolder.name.setText(columnNames[position]);
            return convertView;
        }
    }

    class ColumnViewHolder {
        ImageView icon;
        TextView name;
    }
}
