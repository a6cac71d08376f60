package com.oa.eastfirst.account;

import android.util.Log;

/**
 * Runs on the UI thread when the points request of BonusReadTask got no answer: the stored points stay.
 */
class BonusReadFailure implements Runnable {
    final BonusReadTask task;

    BonusReadFailure(BonusReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.w("BonusManager", "points not read: no answer");
    }
}
