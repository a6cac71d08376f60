package com.oa.eastfirst;

import com.oa.eastfirst.base.BaseActivity;

/**
 * The points centre ([Points] fills it); BonusManager tells it when the points were read.
 */
public class IntegralActivity extends BaseActivity {
    public void updateView() {
    }
}
