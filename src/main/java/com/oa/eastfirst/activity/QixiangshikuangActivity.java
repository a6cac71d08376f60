package com.oa.eastfirst.activity;

import com.oa.eastfirst.base.BaseActivity;

/**
 * Current observations, opened from the professional-weather menu; its screen comes with the
 * observations part.
 */
public class QixiangshikuangActivity extends BaseActivity {
}
