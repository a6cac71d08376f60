/*
 * Finishes the download of the first report. It dismisses the loading dialog, opens the file in a
 * text or PDF viewer by URL suffix, and clears the downloading flag.
 */
package com.oa.eastfirst.activity;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

class QixiangbaogaoFileCallback extends AjaxCallback<File> {
	final QixiangbaogaoDownloadListener parent;

	QixiangbaogaoFileCallback(QixiangbaogaoDownloadListener qixiangbaogaoDownloadListener) {
		parent = qixiangbaogaoDownloadListener;
	}

	@Override
	public void callback(String url, File object, AjaxStatus status) {
		onDownloaded(url, object, status);
	}
	public void onDownloaded(String url, File file, AjaxStatus status){
		parent.activity.loadingDialog.dismiss();
		// A null file, or a URL ending in neither txt nor pdf, starts no activity.
		if(file != null && url.endsWith("txt")){
			Intent txtIntent = new Intent(parent.activity,ViewTXTActivity.class);
			// The title comes from entity 0, the report the listener downloaded.
			txtIntent.putExtra("title",parent.activity.entities.get(0).getTitle());
			txtIntent.putExtra("local_txt_file_dir",parent.activity.saveDir);
			txtIntent.putExtra("local_txt_file_name",parent.activity.fileName);
			parent.activity.startActivity(txtIntent);
		}else if(file != null && url.endsWith("pdf")){
			Intent intent = new Intent(parent.activity,ViewPDFActivity.class);
			intent.putExtra("net.sf.andpdf.extra.PDFFILENAME",file.getAbsolutePath());
			parent.activity.startActivity(intent);
		}
		// downloading is reset whatever the result.
		parent.activity.downloading = false;
	}

}
