/*
 * Dialog button handler for the PDF viewer. It keeps a reference to the activity but does nothing
 * when clicked.
 */
package com.oa.eastfirst.activity;

import android.content.DialogInterface;

class PdfCancelClickListener implements DialogInterface.OnClickListener {
	
	final PdfViewerActivity activity;
	PdfCancelClickListener(PdfViewerActivity pdfViewerActivity) {
		activity = pdfViewerActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
