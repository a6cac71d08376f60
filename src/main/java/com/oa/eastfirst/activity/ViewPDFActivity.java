/*
 * Shows a local PDF whose path comes from the Intent extra, opens it on page 1 with swiping on and
 * no minimap, and shows the page position through onPageChanged.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.eastweather.R;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.oa.eastfirst.BaseStatusBarActivity;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.common.DisplayUtils;

import java.io.File;

public class ViewPDFActivity extends BaseXINActivity implements OnPageChangeListener{

	PDFView pdfView;
    Integer currentPage = 1;
	private RelativeLayout titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdfview_layout);
		// Tints the status bar with the given hex colour, and the title bar is then placed below
		// it.
		DisplayUtils.initStatusBar(this,"#154172");

		titleBar=(RelativeLayout)findViewById(R.id.title_bar);
		BaseStatusBarActivity.configContentBellowStatusBarView(titleBar, this);
		
		pdfView = (PDFView)findViewById(R.id.pdfview);
		pdfView.fromFile(new File(getIntent().getStringExtra("net.sf.andpdf.extra.PDFFILENAME")))
		.defaultPage(1)
		.showMinimap(false)
		.enableSwipe(true)
		.onPageChange(this)
		.load();
	}
	
	@Override
	public void onPageChanged(int page, int pageCount) {
		currentPage = page;
		// The empty first argument leaves a leading space, e.g. page 3 of 10 gives " 3 / 10".
		setTitle(String.format("%s %s / %s", "", page, pageCount));
	}
}
