package com.oa.eastfirst.base;

/**
 * Base of the screens that are closed with the back gesture.
 */
public class BaseXINActivity extends BaseActivity {
}
