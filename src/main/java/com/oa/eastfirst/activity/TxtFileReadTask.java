/*
 * Reads the downloaded text report, located by the folder and file name stored on the activity,
 * into fileContent. It then sends message 0 to the activity's handler so the text gets shown.
 */
package com.oa.eastfirst.activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class TxtFileReadTask implements Runnable {
    final ViewTXTActivity activity;

    TxtFileReadTask(ViewTXTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final File file = new File(activity.fileDir, activity.fileName);
        try {
            activity.fileContent = activity.readText(new FileInputStream(file), file);
            activity.handler.sendEmptyMessage(0);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
