package com.oa.eastfirst.account;

import android.util.Log;

/**
 * Runs on the UI thread when the points request of AutoLoginReadTask got no answer: the stored points stay.
 */
class AutoLoginReadFailure implements Runnable {
    final AutoLoginReadTask task;

    AutoLoginReadFailure(AutoLoginReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.w("BonusManager", "points not read: no answer");
    }
}
