package com.oa.eastfirst;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * The start: the back-end stand-in, then the launcher through the manifest's Application. Prints the
 * texts the main screen shows and saves it as target/main-screen.png (drawn in the NATIVE graphics
 * mode that robolectric.properties sets).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appOpensMainScreen() throws Exception {
        StubServer.start();
        MainActivity activity = startMain().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        final View homePage = activity.findViewById(R.id.home_page);
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return homePage.getVisibility() == View.VISIBLE;
            }
        });

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Main screen shows: " + texts);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved as " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }

    private static org.robolectric.android.controller.ActivityController<MainActivity> main;

    /** Starts the main screen; closeMain() ends it, so no earlier test's screen shares the page lists. */
    public static org.robolectric.android.controller.ActivityController<MainActivity> startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main;
    }

    public static void closeMain() {
        if (main != null) {
            try {
                // Finishing first drops the answers still on their way to its pages.
                main.get().finish();
                main.pause().stop().destroy();
            } catch (IllegalArgumentException e) {
                // Robolectric may have dropped a page's receiver after the update tests' checks;
                // the screen is closed all the same.
            } finally {
                main = null;
            }
        }
    }

    /** Runs the main looper, while the app's requests are answered, until the condition holds. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
