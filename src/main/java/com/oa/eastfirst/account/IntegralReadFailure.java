package com.oa.eastfirst.account;

import android.util.Log;

/**
 * Runs on the UI thread when the points request of IntegralReadTask got no answer: the stored points stay.
 */
class IntegralReadFailure implements Runnable {
    final IntegralReadTask task;

    IntegralReadFailure(IntegralReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.w("BonusManager", "points not read: no answer");
    }
}
