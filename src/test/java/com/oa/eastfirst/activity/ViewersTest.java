/*
 * Opens the PDF viewer and the single-image screen straight from intents that point at files in
 * the stub data directory, without starting the server. waitForPage is the sync point for PDF
 * rendering, and every paging, goto and search step is followed by it before the next assertion.
 */
package com.oa.eastfirst.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.eastweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static com.oa.eastfirst.activity.ProWeatherTesting.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older PDF viewer and the single-image screen, which the app opens by intent. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    /**
     * Resolved against the working directory of the test run; it holds the two-page decision
     * report and the radar image.
     */
    private static final File DATA = new File("stubs/server/stubserver/zyqx");

    private static void waitForPage(PdfViewerActivity viewer, int page) throws Exception {
        // The wait ends only when no background thread is set and the title reads, for example, "2
        // / 2" for page 2 of the two-page file.
        waitFor(() -> viewer.backgroundThread == null && (page + " / 2").equals(viewer.getTitle().toString()));
    }

    @Test
    public void pdfViewerPagesZoomsAndSearches() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class)
                .putExtra("net.sf.andpdf.extra.PDFFILENAME", new File(DATA, "decision-report.pdf").getAbsolutePath());
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        waitForPage(viewer, 1);
        // On the first page only "previous" is disabled; on the last page only "next".
        assertFalse(viewer.pageControls.previousButton.isEnabled());

        viewer.findViewById(R.id.pdf_next).performClick();
        waitForPage(viewer, 2);
        assertFalse(viewer.pageControls.nextButton.isEnabled());

        // The goto dialog's view is the number field itself; entering 1 and confirming returns to
        // page 1 and must close the progress dialog.
        viewer.findViewById(R.id.pdf_goto).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForPage(viewer, 1);
        assertFalse(viewer.progressDialog.isShowing());

        viewer.findViewById(R.id.pdf_zoom_in).performClick();
        // One zoom-in step from the opening zoom gives exactly 1.5, compared as a float.
        waitFor(() -> viewer.zoom == 1.5f);

        ((EditText) viewer.findViewById(R.id.pdf_search_text)).setText("rainfall");
        viewer.findViewById(R.id.pdf_search).performClick();
        waitForPage(viewer, 2);
    }

    @Test
    public void singleImageShowsTheImageAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleImageActivity.class)
                .setData(Uri.fromFile(new File(DATA, "radar1.png")));
        SingleImageActivity image = Robolectric.buildActivity(SingleImageActivity.class, intent).setup().get();
        // The image is loaded from the file URI in the intent's data.
        assertNotNull(image.imageView.getDrawable());
        image.findViewById(R.id.close).performClick();
        assertTrue(image.isFinishing());

        // A second screen built from the same intent checks that cancel finishes it too, like
        // close.
        SingleImageActivity again = Robolectric.buildActivity(SingleImageActivity.class, intent).setup().get();
        again.findViewById(R.id.cancel).performClick();
        assertTrue(again.isFinishing());
    }
}
