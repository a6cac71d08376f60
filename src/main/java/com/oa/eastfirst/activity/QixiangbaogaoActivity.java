/*
 * Lists weather reports read from a JSON array and saves a tapped report as a txt or pdf file
 * under external storage. onCreate builds the list and its empty view, shows a spinner and starts
 * loadReports, whose response goes to a separate listener object. parseReports appends each
 * element's title, file URL and time to entities. onItemClick chooses a directory and file name
 * from the URL ending and the title, checks with isInsideDir that the file stays in that
 * directory, then starts an AQuery download behind a new spinner. While the downloading flag is
 * set, further taps do nothing.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.BaseStatusBarActivity;
import com.oa.eastfirst.adapter.ReportAdapter;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.entity.PDFEntity;
import com.oa.eastfirst.ui.widget.SpinnerDialog;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.NetworkUtil;
import com.oa.eastfirst.common.AjaxRequestUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气象报告
 */
public class QixiangbaogaoActivity extends BaseXINActivity implements AdapterView.OnItemClickListener {
    RelativeLayout titleBar;
    ListView listView;
    LinearLayout emptyView;
    ReportAdapter adapter;
    /**
     * onItemClick reads the tapped row's entry from this list by position.
     */
    List<PDFEntity> entities = new ArrayList<PDFEntity>();
    SpinnerDialog loadingDialog;
    String saveDir = "";
    String fileName = "";
    /**
     * Set on each accepted tap; this class clears it only when a tap is dropped.
     */
    boolean downloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juecebaogao_layout);
        DisplayUtils.setStatusBarColor(QixiangbaogaoActivity.this, "#154172");
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listView);

        BaseStatusBarActivity.configContentBellowStatusBarView(titleBar, this);
        adapter = new ReportAdapter(QixiangbaogaoActivity.this, entities);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadingDialog = new SpinnerDialog(QixiangbaogaoActivity.this);
        loadingDialog.showLoading();
        loadReports();
        // With no network, the spinner is closed straight away instead of staying up for the
        // request.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            loadingDialog.dismiss();
        }
        ((TextView) findViewById(R.id.title)).setText("气象报告");

    }


    /**
     * 加载气象中心数据
     */
    private void loadReports() {
        // The timestamp query parameter makes each request URL distinct.
        AjaxRequestUtils.ajaxRequest(QixiangbaogaoActivity.this,
                "http://data.example/sharefolder/zyqx/qxbg.json?" + System.currentTimeMillis(), null, JSONArray.class,
                false,
                new QixiangbaogaoDownloadListener(this)
        );
    }

    /**
     * 解析气象中心数据
     */
    protected void parseReports(JSONArray jsonArray) {
        try {
            // Entries are appended without clearing the list, and a JSONException keeps the
            // entries parsed before the bad element.
            for (int i = 0; i < jsonArray.length(); i++) {
                PDFEntity entity = new PDFEntity();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                entity.setTitle(jsonObject.getString("title"));
                entity.setFile_url(jsonObject.getString("file_url"));
                entity.setTime(jsonObject.getString("time"));
                entities.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (!downloading) {
            downloading = true;
            AQuery query = new AQuery(this);
            // Only names ending in txt or pdf choose a directory and file name. A tap on any other
            // ending is dropped.
            if (entities.get(position).getFile_url().endsWith("txt")) {
                saveDir = Environment.getExternalStorageDirectory().getPath() + "/com.eastweather/txt";
                // The file name comes from the title, not the URL: a title of A with a URL ending
                // in txt is saved as A.txt.
                fileName = entities.get(position).getTitle() + ".txt";

            } else if (entities.get(position).getFile_url().endsWith("pdf")) {
                saveDir = Environment.getExternalStorageDirectory().getPath() + "/com.eastweather/pdf";
                fileName = entities.get(position).getTitle() + ".pdf";

            } else {
                downloading = false;
                return;
            }
            File saveDirFile = new File(saveDir);
            if (!saveDirFile.exists()) {
                // Creates the whole directory chain on first use.
                saveDirFile.mkdirs();
            }

            File file = new File(saveDirFile, fileName);
            // A title holding a separator or .. could place the file outside saveDir; such a tap
            // is dropped and the flag cleared.
            if (!isInsideDir(saveDirFile, file)) {
                downloading = false;
                return;
            }


            final SpinnerDialog downloadDialog = new SpinnerDialog(
                    QixiangbaogaoActivity.this);
            downloadDialog.showLoading();
            // The new dialog and the tapped position are passed to the callback along with the
            // download.
            query.download(entities.get(position).getFile_url(), file, new QixiangbaogaoDownloadCallback(this,downloadDialog,position));
        }
    }

    /**
     * Canonical paths resolve .. and links before the prefix test. The appended separator stops a
     * sibling such as .../pdf2/x from matching .../pdf. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
