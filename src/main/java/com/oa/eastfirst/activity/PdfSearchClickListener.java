/*
 * Starts a text search in the PDF viewer using whatever the given input field holds at click time,
 * even an empty string.
 */
package com.oa.eastfirst.activity;

import android.view.View;
import android.widget.EditText;

class PdfSearchClickListener implements View.OnClickListener {
    final PdfViewerActivity activity;
    private final EditText input;

    PdfSearchClickListener(PdfViewerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        activity.search(input.getText().toString());
    }
}
