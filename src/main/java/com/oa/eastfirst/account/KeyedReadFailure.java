package com.oa.eastfirst.account;

import android.util.Log;

/**
 * Runs on the UI thread when the points request of KeyedReadTask got no answer: the stored points stay.
 */
class KeyedReadFailure implements Runnable {
    final KeyedReadTask task;

    KeyedReadFailure(KeyedReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.w("BonusManager", "points not read: no answer");
    }
}
