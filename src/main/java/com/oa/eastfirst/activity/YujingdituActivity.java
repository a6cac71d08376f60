/*
 * Alert map screen. onCreate copies the alerts from the "alert.data" extra and sorts them with
 * AlertTimeComparator. It collects the distinct categories in first-seen order for the category
 * legend and fills a fixed four-entry colour legend. It then posts message 0 to YujingHandler
 * instead of placing icons itself. initWarningIcons puts one clickable icon per category on the
 * AbsoluteLayout, getMarkDatas filters the sorted alerts by category, and getPositionAndWidth
 * gives an icon's centre.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.BaseStatusBarActivity;
import com.oa.eastfirst.adapter.LeftTextGridAdapter;
import com.oa.eastfirst.adapter.TopIconGridAdapter;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.entity.GridViewBoLeftText;
import com.oa.eastfirst.entity.GridViewTopIconBottomTextBO;
import com.oa.eastfirst.entity.PositionAndWidthBO;
import com.oa.eastfirst.entity.WeatherDetailInfo;
import com.oa.eastfirst.view.WarningPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 预警地图: the area's alerts, newest first, as one icon a category over the map; a tap on an icon
 * shows that category's alerts. The legends name the categories and the alert colours.
 */
public class YujingdituActivity extends BaseActivity {
    /**
     * Parallel to LEVEL_NAMES index for index; the legend loop runs over this array's length, so
     * both arrays must keep the same size.
     */
    static final int[] LEVEL_COLORS = {0xff1e88e5, 0xfffdd835, 0xfffb8c00, 0xffe53935};
    static final String[] LEVEL_NAMES = {"蓝色", "黄色", "橙色", "红色"};
    AbsoluteLayout contentLayout;
    View popupParent;
    View warningIcon;
    /**
     * Icon side in pixels, set in initWarningIcons and used both for the icon size and for the
     * spacing.
     */
    int iconHeight;
    YujingHandler handler;
    final WarningPopup warningPopup = new WarningPopup();
    /**
     * Sorted once in onCreate; getMarkDatas keeps this order.
     */
    final List<WeatherDetailInfo> alerts = new ArrayList<WeatherDetailInfo>();
    /**
     * Distinct alert types in first-seen order; a category's index here fixes its icon's column.
     */
    final List<String> categories = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yujingditu_layout);
        DisplayUtils.setStatusBarColor(this, "#154172");
        BaseStatusBarActivity.configContentBellowStatusBarView(findViewById(R.id.title_bar), this);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("alert.areaname"));
        findViewById(R.id.top_back).setOnClickListener(new CloseClickListener(this));
        contentLayout = (AbsoluteLayout) findViewById(R.id.content_layout);
        popupParent = findViewById(R.id.root_view);
        List<WeatherDetailInfo> data = (List<WeatherDetailInfo>) getIntent().getSerializableExtra("alert.data");
        // Without the extra the list stays empty, giving no categories, an empty category legend
        // and no icons.
        if (data != null) {
            alerts.addAll(data);
        }
        Collections.sort(alerts, new AlertTimeComparator(this));
        List<GridViewTopIconBottomTextBO> legend = new ArrayList<GridViewTopIconBottomTextBO>();
        for (WeatherDetailInfo info : alerts) {
            // contains does a linear search, which keeps the first-seen order of the list.
            if (!categories.contains(info.getType())) {
                categories.add(info.getType());
                legend.add(new GridViewTopIconBottomTextBO(R.drawable.yujing_icon, info.getType()));
            }
        }
        ((GridView) findViewById(R.id.category_grid)).setAdapter(new TopIconGridAdapter(this, legend));
        List<GridViewBoLeftText> levels = new ArrayList<GridViewBoLeftText>();
        for (int i = 0; i < LEVEL_COLORS.length; i++) {
            levels.add(new GridViewBoLeftText(LEVEL_COLORS[i], LEVEL_NAMES[i]));
        }
        ((GridView) findViewById(R.id.level_grid)).setAdapter(new LeftTextGridAdapter(this, levels));
        handler = new YujingHandler(this);
        handler.sendEmptyMessage(0);
    }

    /** One icon a category, in a row across the middle of the map; the first is the guide's. */
    void initWarningIcons() {
        // Reads contentLayout.getHeight() below, which is 0 before the first layout pass, so this
        // has to run after onCreate.
        iconHeight = DisplayUtils.dip2px(40);
        for (int i = 0; i < categories.size(); i++) {
            ImageView icon = new ImageView(this);
            icon.setImageResource(R.drawable.yujing_icon);
            icon.setContentDescription(categories.get(i));
            icon.setOnClickListener(new YujingItemClickListener(this, categories.get(i)));
            // x steps two icon sides from a left margin, leaving a one-icon gap: with a 48-pixel
            // margin and 80-pixel icons, x is 48, 208, 368. y centres the icon, e.g. (800 - 80) /
            // 2 = 320 in an 800-pixel layout. Icons never wrap to a second row.
            contentLayout.addView(icon, new AbsoluteLayout.LayoutParams(iconHeight, iconHeight,
                    DisplayUtils.dip2px(24) + i * iconHeight * 2, (contentLayout.getHeight() - iconHeight) / 2));
            if (i == 0) {
                // warningIcon keeps only the first icon.
                warningIcon = icon;
            }
        }
    }

    PositionAndWidthBO getPositionAndWidth(View view) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        // Returns the centre, not the corner: x 48 and width 80 give 88.
        return new PositionAndWidthBO(params.x + params.width / 2f, params.y + params.height / 2f);
    }

    /** The alerts of one category, newest first. */
    List<WeatherDetailInfo> getMarkDatas(String category) {
        // A filtered copy in sorted order; a category with no alerts gives an empty list.
        List<WeatherDetailInfo> marks = new ArrayList<WeatherDetailInfo>();
        for (WeatherDetailInfo info : alerts) {
            if (category.equals(info.getType())) {
                marks.add(info);
            }
        }
        return marks;
    }
}
