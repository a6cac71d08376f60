/*
 * Settings screen for how often the main screen refreshes its weather on its own, and for the
 * article text size. It has two groups of four rows, each group with its own click listener. A tap
 * stores the choice, and then showChoices redraws the selected row of both groups from the stored
 * hours and the static DisplayUtils.textSizeMode. AutoUpdateManager reads the hours back under
 * KEY_HOURS.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.logic.AutoUpdateManager;

/**
 * 自动更新与字体大小: how often the main screen refreshes its weather by itself (read by
 * AutoUpdateManager), and the font size of the article text (DisplayUtils.textSizeMode).
 */
public class AutoUpdateWeatherActivity extends BaseXINActivity implements View.OnClickListener {
    /**
     * Parallel to UPDATE_HOURS: the row at index i stores UPDATE_HOURS[i], so ll_update_3 stores 3
     * and ll_update_6 stores 6.
     */
    private static final int[] UPDATE_ROWS = {R.id.ll_update_0, R.id.ll_update_1, R.id.ll_update_3, R.id.ll_update_6};
    private static final int[] UPDATE_HOURS = {0, 1, 3, 6};
    /**
     * The row's index is the font mode: the third row is selected when textSizeMode is 2.
     */
    private static final int[] FONT_ROWS = {R.id.ll_font_size_1, R.id.ll_font_size_2, R.id.ll_font_size_3, R.id.ll_font_size_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_update_layout);
        DisplayUtils.setStatusBarColor(this, "#154172");
        for (int id : UPDATE_ROWS) {
            findViewById(id).setOnClickListener(this);
        }
        // One listener serves all four font rows and is given this activity.
        FontSizeClickListener fontSizeListener = new FontSizeClickListener(this);
        for (int id : FONT_ROWS) {
            findViewById(id).setOnClickListener(fontSizeListener);
        }
        showChoices();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < UPDATE_ROWS.length; i++) {
            if (v.getId() == UPDATE_ROWS[i]) {
                // A tap on a font row matches no row here, so it only redraws.
                PreferenceUtils.putInt(this, AutoUpdateManager.KEY_HOURS, UPDATE_HOURS[i]);
            }
        }
        showChoices();
    }

    /** Stores the font size of row flag (0 to 3) and uses it from now on. */
    public void setFontSize(int flag) {
        // The static field is set before showChoices runs, so the redraw marks the new row.
        DisplayUtils.textSizeMode = flag;
        PreferenceUtils.putInt(this, "text_size_mode", flag);
        showChoices();
    }

    private void showChoices() {
        // The stored hours are looked up among the four choices. If the value is none of 0, 1, 3
        // or 6, no update row is shown as selected.
        int hours = PreferenceUtils.getInt(this, AutoUpdateManager.KEY_HOURS, AutoUpdateManager.DEFAULT_HOURS);
        for (int i = 0; i < UPDATE_ROWS.length; i++) {
            findViewById(UPDATE_ROWS[i]).setSelected(UPDATE_HOURS[i] == hours);
        }
        for (int i = 0; i < FONT_ROWS.length; i++) {
            findViewById(FONT_ROWS[i]).setSelected(i == DisplayUtils.textSizeMode);
        }
    }
}
