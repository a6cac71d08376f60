/*
 * Turns each alert into a title-over-text row and shows the rows in a focusable white list popup
 * centred on the parent view. The previous popup is kept in the field, so a new call dismisses it
 * first and one instance has at most one open.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.oa.eastfirst.entity.WeatherDetailInfo;

import java.util.ArrayList;
import java.util.List;

/** The alerts of one category, title over text, in a popup over the alert map. */
public class WarningPopup {
    PopupWindow window;

    public void show(Activity activity, View parent, List<WeatherDetailInfo> details) {
        List<String> rows = new ArrayList<String>();
        for (WeatherDetailInfo info : details) {
            rows.add(info.getAlert_title() + "\n" + info.getAlert_info());
        }
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        if (window != null) {
            window.dismiss();
        }
        // The size comes from the parent's size with integer division. A 1000×800 parent gives
        // 800×400, and a width of 1001 also gives 800.
        window = new PopupWindow(list, parent.getWidth() * 4 / 5, parent.getHeight() / 2, true);
        window.setOutsideTouchable(true);
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
