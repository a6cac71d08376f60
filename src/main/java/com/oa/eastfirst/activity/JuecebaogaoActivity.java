package com.oa.eastfirst.activity;

/**
 * The decision reports of the professional-weather menu: the report list, downloaded and opened
 * as QixiangbaogaoActivity does it.
 */
public class JuecebaogaoActivity extends QixiangbaogaoActivity {
}
