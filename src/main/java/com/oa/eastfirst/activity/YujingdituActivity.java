package com.oa.eastfirst.activity;

import com.oa.eastfirst.base.BaseActivity;

/**
 * Opened from the weather page; its screen comes with the observation screens.
 */
public class YujingdituActivity extends BaseActivity {
}
