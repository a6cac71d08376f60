/*
 * Tests the radar and satellite loop activities, each built from the intent
 * ProWeatherTesting.openTile returns for menu tiles 0 and 1. The frame on screen is identified by
 * the top-left pixel of the ImageView's bitmap. Playback is checked through the activity's fields
 * playbackReady, playing, currentIndex and seekBar. The failure cases stop StubServer and restart
 * it in finally, so later tests find it running.
 */
package com.oa.eastfirst.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.eastweather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.oa.eastfirst.activity.ProWeatherTesting.goOffline;
import static com.oa.eastfirst.activity.ProWeatherTesting.openTile;
import static com.oa.eastfirst.activity.ProWeatherTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The radar and satellite loops, opened from the menu's first two tiles. */
@RunWith(RobolectricTestRunner.class)
public class LoopActivitiesTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * The alpha byte is masked off by & 0xffffff, so only the RGB of pixel (0,0) is compared.
     */
    private static int shownPixel(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0) & 0xffffff;
    }

    @Test
    public void radarLoadsPlaysSeeksAndCloses() throws Exception {
        QixiangleidaActivity radar = Robolectric.buildActivity(QixiangleidaActivity.class, openTile(0)).setup().get();
        waitFor(() -> radar.playbackReady && radar.playing);
        // A maximum of 2 means the seek bar covers indexes 0 to 2.
        assertEquals(2, radar.seekBar.getMax());
        ImageView image = (ImageView) radar.findViewById(R.id.gestureView);
        // Waits until playback has moved to index 1 and a drawable has been set before reading its
        // pixel.
        waitFor(() -> radar.currentIndex == 1 && image.getDrawable() != null);
        assertEquals(0x109040, shownPixel(image));
        // The loop ends on the first frame and stops.
        waitFor(() -> !radar.playing);
        assertEquals(0, radar.currentIndex);

        radar.findViewById(R.id.play_btn).performClick();
        assertTrue(radar.playing);
        // Calling the listener with fromUser true acts as a drag to index 2: playback stops and
        // that frame's image is shown.
        shadowOf(radar.seekBar).getOnSeekBarChangeListener().onProgressChanged(radar.seekBar, 2, true);
        assertFalse(radar.playing);
        assertEquals(0x904010, shownPixel(image));

        radar.findViewById(R.id.top_back).performClick();
        assertTrue(radar.isFinishing());
    }

    @Test
    public void satelliteLoadsPlaysAndCloses() throws Exception {
        QixiangWeixingActivity satellite = Robolectric.buildActivity(QixiangWeixingActivity.class, openTile(1)).setup().get();
        ImageView image = (ImageView) satellite.findViewById(R.id.gestureView);
        waitFor(() -> satellite.currentIndex == 1 && image.getDrawable() != null);
        assertEquals(0x401090, shownPixel(image));
        satellite.findViewById(R.id.top_back).performClick();
        assertTrue(satellite.isFinishing());
    }

    @Test
    public void loopsWithTheServerDownSayLoadingFailed() throws Exception {
        StubServer.stop();
        try {
            QixiangleidaActivity radar = Robolectric.buildActivity(QixiangleidaActivity.class, openTile(0)).setup().get();
            String failed = radar.getString(R.string.pro_weather_load_fail);
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            // Cleared so the satellite wait cannot be met by the toast the radar left.
            ShadowToast.reset();
            Robolectric.buildActivity(QixiangWeixingActivity.class, openTile(1)).setup();
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            // After both failures, every dialog that was shown is closed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog.isShowing());
            }
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void radarWithoutNetworkSaysLoadingFailed() throws Exception {
        StubServer.stop();
        try {
            // Offline on top of the server being down, so the failure comes from the network check
            // or the request.
            goOffline(RuntimeEnvironment.getApplication());
            QixiangleidaActivity radar = Robolectric.buildActivity(QixiangleidaActivity.class, openTile(0)).setup().get();
            waitFor(() -> radar.getString(R.string.pro_weather_load_fail).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(radar.getString(R.string.pro_weather_load_fail), ShadowToast.getTextOfLatestToast());
            // The failed load leaves playbackReady false, so play cannot start.
            assertFalse(radar.playbackReady);
        } finally {
            StubServer.start();
        }
    }
}
