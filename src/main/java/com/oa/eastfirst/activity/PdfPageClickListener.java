/*
 * Takes a page number typed into a dialog, checks it against the document's page count, then
 * updates currentPage and loads that page behind a progress dialog.
 */
package com.oa.eastfirst.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class PdfPageClickListener implements DialogInterface.OnClickListener {
	
	private final EditText editText;
	final PdfViewerActivity activity;
	PdfPageClickListener(PdfViewerActivity pdfViewerActivity,
			EditText input) {
		activity = pdfViewerActivity;
		editText = input;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pageString = editText.getText().toString();
		int page = activity.currentPage;
		// Text that is not an integer leaves page equal to currentPage, so the check below skips
		// loading.
		try {
			page = Integer.parseInt(pageString);
		} catch (NumberFormatException nfe) {
		}
		// With 10 pages, input 0, 11 or the current page loads nothing.
		if (page != activity.currentPage && page >= 1
				&& page <= activity.pdfDocument.getPageCount()) {
			// show page
			activity.currentPage = page;
			// Both navigation buttons are enabled whether the new page is first, last or in
			// between.
			activity.pageControls.previousButton.setEnabled(true);
			activity.pageControls.nextButton.setEnabled(true);
			activity.progressDialog = ProgressDialog.show(activity, "Loading",
					"Loading PDF Page " + activity.currentPage, true, true);
			activity.loadPage(activity.currentPage, activity.filePath);
		}
	}

}
