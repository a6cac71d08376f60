package com.oa.eastfirst.activity;

import com.oa.eastfirst.base.BaseActivity;

/**
 * Hourly forecast by area, opened from the professional-weather menu; its screen comes with the
 * observations part.
 */
public class ZhushiyubaoActivity extends BaseActivity {
}
