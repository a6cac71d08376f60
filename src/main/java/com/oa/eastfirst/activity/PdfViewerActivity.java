/*
 * PDF viewer over a single file path taken from the intent. loadPage opens the file on first use
 * and checks that the page is in range. startRender hands the page and zoom to a PdfZoomRunnable
 * on a background thread, and showPage moves back to the UI thread to apply the zoom, jump, title
 * and button states. currentPage and zoom are the shared state: the buttons and dialogs read them,
 * while loadPage sets the page and showPage sets the zoom.
 */
package com.oa.eastfirst.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.eastweather.R;
import com.joanzapata.pdfview.PDFView;
import com.oa.eastfirst.base.BaseXINActivity;

import java.io.File;

/**
 * The older PDF viewer: shows the file named by the "net.sf.andpdf.extra.PDFFILENAME" extra page
 * by page, with previous and next, a go-to-page dialog, zoom and search.
 */
public class PdfViewerActivity extends BaseXINActivity {
    /**
     * One-based, matching the range check in loadPage.
     */
    int currentPage = 1;
    /**
     * Changed only in showPage. A second zoom tap before rendering ends still starts from the old
     * value.
     */
    float zoom = 1f;
    String filePath;
    File pdfFile;
    PDFView pdfDocument;
    PageControls pageControls;
    ProgressDialog progressDialog;
    /**
     * A new render thread is started only when this field is null.
     */
    Thread backgroundThread;

    /** The previous and next buttons. */
    static class PageControls {
        View previousButton;
        View nextButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfviewer_layout);
        filePath = getIntent().getStringExtra("net.sf.andpdf.extra.PDFFILENAME");
        pdfDocument = (PDFView) findViewById(R.id.pdfview);
        pageControls = new PageControls();
        pageControls.previousButton = findViewById(R.id.pdf_previous);
        pageControls.nextButton = findViewById(R.id.pdf_next);
        pageControls.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 or a page past the end is ignored by loadPage's range check.
                loadPage(currentPage - 1, filePath);
            }
        });
        pageControls.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(currentPage + 1, filePath);
            }
        });
        findViewById(R.id.pdf_goto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText input = new EditText(PdfViewerActivity.this);
                new AlertDialog.Builder(PdfViewerActivity.this).setTitle(R.string.pdf_goto_page).setView(input)
                        .setPositiveButton(android.R.string.ok, new PdfPageClickListener(PdfViewerActivity.this, input))
                        .setNegativeButton(android.R.string.cancel, new PdfCancelClickListener(PdfViewerActivity.this))
                        .show();
            }
        });
        findViewById(R.id.pdf_zoom_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each step scales by 1.5: 1 becomes 1.5, then 2.25. Zooming out divides by the
                // same factor.
                startRender(currentPage, zoom * 1.5f);
            }
        });
        findViewById(R.id.pdf_zoom_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRender(currentPage, zoom / 1.5f);
            }
        });
        findViewById(R.id.pdf_search).setOnClickListener(
                new PdfSearchClickListener(this, (EditText) findViewById(R.id.pdf_search_text)));
        loadPage(currentPage, filePath);
    }

    /** Opens the file once, then shows the page (from 1) when the document has it. */
    void loadPage(int page, String filePath) {
        // The file is opened only on the first call, and later calls only move the page.
        if (pdfFile == null) {
            pdfFile = new File(filePath);
            pdfDocument.fromFile(pdfFile).defaultPage(page).load();
        }
        // An out-of-range page leaves currentPage and the view unchanged.
        if (page >= 1 && page <= pdfDocument.getPageCount()) {
            currentPage = page;
            startRender(page, zoom);
        }
    }

    private void startRender(int page, float zoom) {
        if (backgroundThread == null) {
            backgroundThread = new Thread(new PdfZoomRunnable(this, page, zoom));
            backgroundThread.start();
        }
    }

    /** Called on the render thread: shows the page at the zoom on the UI thread. */
    void showPage(final int page, final float zoom) throws Exception {
        // Runs on the UI thread because it is called from the render thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PdfViewerActivity.this.zoom = zoom;
                pdfDocument.zoomTo(zoom);
                pdfDocument.jumpTo(page);
                setTitle(page + " / " + pdfDocument.getPageCount());
                // Previous is enabled only above page 1 and next only below the last page, so the
                // buttons match the range loadPage accepts.
                pageControls.previousButton.setEnabled(page > 1);
                pageControls.nextButton.setEnabled(page < pdfDocument.getPageCount());
                // Closes a progress dialog only if one was set.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /** Shows the next page, after the current one and round from the first, whose text holds the words. */
    void search(String text) {
        int count = pdfDocument.getPageCount();
        // Empty text skips the loop, so nothing moves.
        for (int i = 1; i <= count && text.length() > 0; i++) {
            // Wraps past the end, trying the current page last. With 10 pages and current page 9,
            // the order is 10, 1, 2 and so on up to 9.
            int page = (currentPage - 1 + i) % count + 1;
            if (pdfDocument.getPageText(page).contains(text)) {
                loadPage(page, filePath);
                return;
            }
        }
    }
}
