/*
 * Tests the report screens reached from the professional-weather menu, running against the stub
 * server that is started before each test. Each test opens a tile through openTile and builds the
 * started activity from the intent it returns. It then uses waitFor so that background downloads
 * and main-thread callbacks finish before anything is asserted. Tests that stop the server
 * part-way restart it in a finally block, so later steps and later tests find it running.
 * assertNoDialogShowing checks that no loading or error dialog was left open.
 */
package com.oa.eastfirst.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.eastweather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.oa.eastfirst.activity.ProWeatherTesting.goOffline;
import static com.oa.eastfirst.activity.ProWeatherTesting.openTile;
import static com.oa.eastfirst.activity.ProWeatherTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather reports: the list (decision-report tile), the latest report (report tile) and the two viewers. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test; a test that stops the server restarts it itself before
        // returning.
        StubServer.start();
    }

    /**
     * Passes only if every dialog Robolectric recorded as shown has since been dismissed; the
     * failure message names the dialog's class.
     */
    private static void assertNoDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.getClass().getName(), dialog.isShowing());
        }
    }

    @Test
    public void latestReportOpensInItsViewer() throws Exception {
        // Menu position 5 is the report tile, which the next assertion expects to start
        // ViewTXTActivity.
        Intent intent = openTile(5);
        assertEquals(ViewTXTActivity.class.getName(), intent.getComponent().getClassName());
        ViewTXTActivity viewer = Robolectric.buildActivity(ViewTXTActivity.class, intent).setup().get();
        // The latest report is the PDF: the viewer shows the file it downloaded.
        waitFor(() -> viewer.pdfView.getPageCount() == 2);
        // The text scroll view stays hidden because the content is a PDF, and the title counts
        // pages from 1.
        assertEquals(View.GONE, viewer.scrollView.getVisibility());
        assertEquals(" 1 / 2", viewer.getTitle().toString());
        assertNoDialogShowing();
    }

    @Test
    public void reportListOpensTheFirstReportThenTheTappedOne() throws Exception {
        // Menu position 2 is the decision-report tile.
        Intent intent = openTile(2);
        assertEquals(JuecebaogaoActivity.class.getName(), intent.getComponent().getClassName());
        JuecebaogaoActivity list = Robolectric.buildActivity(JuecebaogaoActivity.class, intent).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.listView);
        // Waits for both the two rows and the automatic launch of the first report, so the
        // started-activity queue is not read before the list has pushed its intent.
        waitFor(() -> listView.getCount() == 2 && shadowOf(list).peekNextStartedActivity() != null);
        // Row 1 is inflated through the adapter rather than taken from the list's children; the
        // same view is reused as the clicked view below.
        TextView row = (TextView) listView.getAdapter().getView(1, null, listView).findViewById(R.id.title);
        assertEquals("天气公报", row.getText().toString());
        assertNoDialogShowing();
        // The list opens the first report, a PDF, as soon as it has loaded.
        Intent pdf = shadowOf(list).getNextStartedActivity();
        // Only the file-name suffix is checked, so the test does not depend on which directory the
        // PDF was saved in.
        assertTrue(pdf.getStringExtra("net.sf.andpdf.extra.PDFFILENAME").endsWith("决策服务专报.pdf"));
        ViewPDFActivity pdfViewer = Robolectric.buildActivity(ViewPDFActivity.class, pdf).setup().get();
        assertEquals(2, pdfViewer.pdfView.getPageCount());
        assertEquals(" 1 / 2", pdfViewer.getTitle().toString());

        // With the server down a tap opens nothing, and the next tap still downloads.
        StubServer.stop();
        try {
            // Even when the download fails, the downloading flag must drop back to false, or this
            // wait runs out.
            listView.performItemClick(row, 0, 0);
            waitFor(() -> !list.downloading);
        } finally {
            StubServer.start();
        }
        // Drives PdfOpenCallback by hand with null content and a fresh AjaxStatus; the next
        // assertion expects no activity to be started for that case.
        new PdfOpenCallback(list, list.loadingDialog).callback("http://data.example/a.pdf", null, new AjaxStatus());
        assertNull(shadowOf(list).getNextStartedActivity());
        // Position 1 is the text report; its intent carries the name of the local file it was
        // saved to.
        listView.performItemClick(row, 1, 0);
        waitFor(() -> !list.downloading);
        Intent txt = shadowOf(list).getNextStartedActivity();
        assertEquals("天气公报.txt", txt.getStringExtra("local_txt_file_name"));
        // The viewer reads the downloaded file in its detected charset (GBK here) and fetches nothing more.
        StubServer.stop();
        try {
            // The viewer is built while the server is down, so it can only show text by reading
            // the local file named in the intent.
            ViewTXTActivity viewer = Robolectric.buildActivity(ViewTXTActivity.class, txt).setup().get();
            waitFor(() -> viewer.contentText.getText().length() > 0);
            String text = viewer.contentText.getText().toString();
            // Surrounding whitespace is trimmed before the title check.
            assertTrue(text, text.trim().startsWith("天气公报"));
            assertTrue(text, text.contains("本市将进入梅雨季节"));
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void viewerShowsATextInACharsetThePlatformLacks() throws Exception {
        // Detected as HZ-GB-2312, which Java cannot decode: the text shows in the default charset.
        File dir = Files.createTempDirectory("txt").toFile();
        // Encoding as US-ASCII writes the HZ escape sequences byte for byte; the wait below looks
        // for a raw prefix of them, showing the undecoded text reached the screen.
        Files.write(new File(dir, "hz.txt").toPath(), "~{<:Ky2;S{#,NR2;R*!#~}".getBytes(StandardCharsets.US_ASCII));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewTXTActivity.class)
                .putExtra("local_txt_file_dir", dir.getPath()).putExtra("local_txt_file_name", "hz.txt");
        ViewTXTActivity viewer = Robolectric.buildActivity(ViewTXTActivity.class, intent).setup().get();
        waitFor(() -> viewer.contentText.getText().toString().contains("~{<:Ky2"));
        assertNoDialogShowing();
    }

    @Test
    public void serverDownLeavesEachReportScreenWithoutItsSpinner() throws Exception {
        // Stopped before either screen opens; restarted in finally.
        StubServer.stop();
        try {
            ViewTXTActivity latest = Robolectric.buildActivity(ViewTXTActivity.class, openTile(5)).setup().get();
            // The loading view must close after the failed request, leaving the content empty.
            waitFor(() -> !latest.loadingView.isShowing());
            assertEquals(0, latest.contentText.getText().length());

            // Every network is marked disconnected before the list opens, so the list meets both
            // no connection and no server and must show its empty view.
            goOffline(RuntimeEnvironment.getApplication());
            JuecebaogaoActivity list = Robolectric.buildActivity(JuecebaogaoActivity.class, openTile(2)).setup().get();
            waitFor(() -> !list.loadingDialog.isShowing());
            assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());
            assertNoDialogShowing();
        } finally {
            StubServer.start();
        }
    }
}
