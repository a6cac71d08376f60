package com.oa.eastfirst.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends FragmentActivity {
    /** The screen may show an ad now. */
    protected boolean canShowAd;
}
