/*
 * Renders one page at a given zoom for the PDF viewer, and skips the render when no PDF file is
 * open.
 */
package com.oa.eastfirst.activity;

import android.util.Log;

class PdfZoomRunnable implements Runnable {
    final PdfViewerActivity activity;
    private final int page;
    private final float zoom;

    PdfZoomRunnable(PdfViewerActivity activity, int page, float zoom) {
        this.activity = activity;
        this.page = page;
        this.zoom = zoom;
    }

    @Override
    public void run() {
        try {
            if (activity.pdfFile != null) {
                activity.showPage(page, zoom);
            }
        } catch (Exception e) {
            Log.e("PDFVIEWER", e.getMessage(), e);
        }
        // Runs after both a successful render and a logged exception, so the activity sees the
        // background job as finished either way.
        activity.backgroundThread = null;
    }
}
