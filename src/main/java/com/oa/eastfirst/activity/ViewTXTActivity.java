/*
 * Shows a text report: an Intent naming a local file leads to a delayed read on a background
 * thread, and otherwise a JSON list is fetched first and handed to a download callback. readText
 * decodes the file in the charset UniversalDetector finds, centres the first non-empty line with
 * leading spaces and strips trailing whitespace from every line. The handler, runnable and read
 * task get this activity and share its fields, such as fileDir, fileName and contentText. A
 * PDFView is also in the layout, and page changes update the title as a page counter.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.oa.eastfirst.BaseStatusBarActivity;
import com.oa.eastfirst.common.AjaxRequestUtils;
import com.oa.eastfirst.ui.widget.SpinnerDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.mozilla.universalchardet.UniversalDetector;

public class ViewTXTActivity extends BaseStatusBarActivity implements OnPageChangeListener{

	String fileContent;
	String fileName;
	String fileDir;
	TextView contentText;
	SpinnerDialog loadingView;
	String defaultDir = "/sdcard";
	/**
	 * Built in a field initializer, so it exists before onCreate runs.
	 */
	AQuery aq = new AQuery(this);
	
	ScrollView scrollView;
	Handler handler = new TxtLoadHandler(this);
	PDFView pdfView;
	Integer currentPage = 1;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewtxt);
		
		initRootView(findViewById(R.id.root_view));
        configContentBellowStatusBarView(findViewById(R.id.content_bellow_statusbar_view),this);
        
		scrollView = (ScrollView)findViewById(R.id.txt_layout);
		pdfView = (PDFView)findViewById(R.id.pdfview);
		loadingView = new SpinnerDialog(this);
		contentText = (TextView)findViewById(R.id.txt);
		// A report picked from the list is already downloaded; else the latest one is fetched.
		if (getIntent().hasExtra("local_txt_file_name")) {
			fileDir = getIntent().getStringExtra("local_txt_file_dir");
			fileName = getIntent().getStringExtra("local_txt_file_name");
			showLoading();
		} else {
			// The spinner is set up only on the remote path; the local path shows progress through
			// showLoading.
			loadingView.init();
			fetchRemoteJson();
		}
	}
	
	final void showLoading() {
		showProgressDialog();
		// The read starts one second later on the UI thread through a post on contentText.
		contentText.postDelayed(new TxtShowRunnable(this), 1000);
	}
	
	final void loadContent() {
		// File reading runs on a new plain Thread, never on the UI thread.
		new Thread(new TxtFileReadTask(this)).start();
	}
	
	/**
	 * Decodes with the detected charset, or the platform default when none is detected or the
	 * detected one is not supported. Trailing whitespace is trimmed and every line ends with "\n".
	 */
	public String readText(InputStream inputStream,File file) {  
		// Java 以字节流的方式读取文件  
		InputStreamReader inputStreamReader = null;
		try {
		// The file is opened a second time for detection before the given stream is wrapped for
		// decoding.
		String charsetName = getFileEncoding(file);
		inputStreamReader = charsetName != null
				? new InputStreamReader(inputStream, charsetName)
				: new InputStreamReader(inputStream);
		} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
		inputStreamReader = new InputStreamReader(inputStream);
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);  
		StringBuffer sb = new StringBuffer("");  
		String line;  
		try {
			// Becomes true at the first non-empty line, so only that line is centred.
			boolean isFirst=false;
			while ((line = reader.readLine()) != null) {
				if(!isFirst) {
					// A line of only spaces counts as non-empty here; it trims to "" and is padded
					// as a zero-width line.
					if (!TextUtils.isEmpty(line)){
			            isFirst=true;
			            
			            // 首个非空行居中显示
			            line = line.trim();
			            // A view not yet laid out has width 0, so viewWidth > lineWidth fails and
			            // no padding is added.
			            float viewWidth = contentText.getWidth();
			            TextPaint paint = contentText.getPaint();
				        float lineWidth = paint.measureText(line);
				        float spaceWidth = paint.measureText(" ");
				        
				        if (viewWidth > lineWidth) {
				        	int spaceCount = (int) ((viewWidth - lineWidth) / 2f / spaceWidth);
				        	String padding = "";
				        	for (int i = 0; i < spaceCount; i++) {
				        		padding += " ";
				        	}
				        	
				        	line = padding + line;
				        }
				    }
				}
				
				// Only trailing whitespace is stripped, so the leading padding survives.
				line = trimTrailingSpaces(line);
				sb.append(line);  
				sb.append("\n");
			}
		} catch (IOException e) {
			// A read error stops the loop, and the text read so far is still returned.
			e.printStackTrace();
		}         
		
		return sb.toString();  
    }
	
	 private String trimTrailingSpaces(String s) {
		if (!TextUtils.isEmpty(s)) {
			// The regex removes any trailing whitespace, tabs included; null or empty input gives
			// "".
			return s.replaceAll("\\s+$", "");
		}
		
		return "";
    }
	
	/**
	 * Returns the detected charset name, or null when the file is missing, nothing is detected or
	 * reading fails. It feeds 4096-byte chunks until end of file or until the detector is done.
	 */
	public static String getFileEncoding(File file) {
		String charsetName = null;
		if (!file.exists()) {
		System.err.println("getFileEncoding: file not exists!");
		return charsetName;
		}
		byte[] buf = new byte[4096];
	
		// try-with-resources closes the stream on both the return and the exception path.
		try (FileInputStream fis = new FileInputStream(file)) {
		UniversalDetector detector = new UniversalDetector(null);
		int nread;
		while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
		detector.handleData(buf, 0, nread);
		}
		detector.dataEnd();
		String detected = detector.getDetectedCharset();
		if (detected != null) {
		System.out.println("Detected encoding = " + detected);
		} else {
		System.out.println("No encoding detected.");
		}
		detector.reset();
		return detected;
		} catch (Exception e) {
		e.printStackTrace();
		}
		return charsetName;
	}
	
	private void fetchRemoteJson() {
		// Appending the current time in milliseconds makes every request URL different.
		String jsonUrl = "http://mini.weather.example/sharefolder/dftq/zyqx/qxbg.json?" + System.currentTimeMillis();
		AjaxRequestUtils.ajaxRequest(this, jsonUrl, null,  JSONArray.class, false, 
				new TxtDownloadCallback(this));
	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		currentPage = page;
		// Formats the same counter as the PDF screen, e.g. " 2 / 5".
		setTitle(String.format("%s %s / %s", "", page, pageCount));
	}
}
