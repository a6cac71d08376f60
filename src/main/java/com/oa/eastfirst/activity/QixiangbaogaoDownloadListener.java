/*
 * Handles the report list response. It parses the reports into the activity and refreshes the
 * list, then picks a save path from the first report's URL suffix. It downloads that file and
 * hands the result to QixiangbaogaoFileCallback.
 */
package com.oa.eastfirst.activity;

import android.os.Environment;

import com.androidquery.AQuery;
import com.oa.eastfirst.common.AjaxRequestUtils;

import java.io.File;

import org.json.JSONArray;

class QixiangbaogaoDownloadListener implements AjaxRequestUtils.ResponseCallback<JSONArray> {

	final QixiangbaogaoActivity activity;
	QixiangbaogaoDownloadListener(QixiangbaogaoActivity qixiangbaogaoActivity) {
		activity = qixiangbaogaoActivity;
	}

	@Override
	public void onStart(String output) {
	
	}

	@Override
	public void onFinish(String output) {
		
	}

	@Override
	public void onSuccess(JSONArray data, String output) {
		activity.parseReports(data);
		activity.adapter.notifyDataSetChanged();
		activity.loadingDialog.dismiss();
		// The suffix selects both the txt or pdf subfolder and the extension, and the title
		// becomes the file name. For example, title "A" with a pdf URL saves to
		// .../com.eastweather/pdf/A.pdf on external storage.
		if(activity.entities.get(0).getFile_url().endsWith("txt")){

			activity.saveDir = Environment.getExternalStorageDirectory().getPath()+ "/com.eastweather/txt";
			activity.fileName = activity.entities.get(0).getTitle()+ ".txt";
		}else if(activity.entities.get(0).getFile_url().endsWith("pdf")){
			activity.saveDir = Environment.getExternalStorageDirectory().getPath()+ "/com.eastweather/pdf";
			activity.fileName = activity.entities.get(0).getTitle()+ ".pdf";
		}
		File saveDirFile = new File(activity.saveDir);
		// mkdirs runs only when the folder is missing, and it also creates any missing parents.
		if(!saveDirFile.exists()){
			saveDirFile.mkdirs();
		}
		AQuery query = new AQuery(activity);
		File file = new File(saveDirFile,activity.fileName);
		query.download( activity.entities.get(0).getFile_url(),file, new QixiangbaogaoFileCallback(this));
	}

	@Override
	public void onError(AjaxRequestUtils.ErrorType type, String errorMsg, String rawData) {
		// On error the dialog is closed and no download starts.
		activity.loadingDialog.dismiss();
	}
	
}
