/*
 * Handles the end of a report download for the list item at position. It dismisses the loading
 * dialog, opens the file in a text or PDF viewer, and clears the activity's downloading flag.
 */
package com.oa.eastfirst.activity;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.oa.eastfirst.ui.widget.SpinnerDialog;

import java.io.File;

class QixiangbaogaoDownloadCallback extends AjaxCallback<File> {
	/**
	 * Index into activity.entities of the report whose title the text viewer shows.
	 */
	private final int position;
	private final SpinnerDialog dialog;
	final QixiangbaogaoActivity activity;
	QixiangbaogaoDownloadCallback(QixiangbaogaoActivity qixiangbaogaoActivity, SpinnerDialog loadingDialog, int position) {
		activity = qixiangbaogaoActivity;
		dialog = loadingDialog;
		this.position = position;
	}

	@Override
	public void callback(String url, File object, AjaxStatus status) {
		onDownloaded(url, object, status);
	}
	public void onDownloaded(String url, File file, AjaxStatus status){
		dialog.dismiss();
		// Decides by URL suffix. A failed download, or a URL that is neither txt nor pdf, opens nothing.
		if(file != null && url.endsWith("txt")){
			Intent txtIntent = new Intent(activity,ViewTXTActivity.class);
			txtIntent.putExtra("title",activity.entities.get(position).getTitle());
			// The text viewer gets the activity's saveDir and fileName rather than the downloaded
			// File's path, so those fields must point at the same file.
			txtIntent.putExtra("local_txt_file_dir",activity.saveDir);
			txtIntent.putExtra("local_txt_file_name",activity.fileName);
			activity.startActivity(txtIntent);
		}else if(file != null && url.endsWith("pdf")){
			Intent intent = new Intent(activity,ViewPDFActivity.class);
			// The PDF viewer gets the absolute path of the File that AQuery returned.
			intent.putExtra("net.sf.andpdf.extra.PDFFILENAME",file.getAbsolutePath());
			activity.startActivity(intent);
		}
		// downloading is cleared on every outcome, including a failed download or an unmatched
		// suffix.
		activity.downloading = false;
	}

}
