/*
 * Tests sharing from the news article screen and from the photo screen; ShareAction.SHARED
 * collects each share made, and the tests read its platform, target URL and image. reset starts
 * the stub server, clears SHARED, pauses Choreographer and turns both first-run share tips on; the
 * @After method closes MainActivity, resumes frames and restores the tips. openArticle builds
 * NewsDetailActivity into detail from a bundle under "topnewsinfo". clickShare taps the title-bar
 * share button and returns the newest dialog, which the tests tell apart by class: TipDialog for
 * the tip, AlertDialog for the share sheet.
 */
package com.oa.eastfirst.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eastweather.R;
import com.oa.eastfirst.AppStartTest;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.NewsDetailActivity;
import com.oa.eastfirst.account.LoginManager;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.dialog.TipDialog;
import com.oa.eastfirst.fragemnt.QiXiangTouTiaoFragment;
import com.oa.eastfirst.preference.FirstRunPrefs;
import com.oa.eastfirst.view.CameraPreview;
import com.songheng.framework.util.EncryptUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import stubserver.AccountHandler;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The base link of every expected target URL: the account id and the app type are appended as
     * a query, for example "?ttaccid=null&apptypeid=gsbrowser" when logged out.
     */
    static final String ARTICLE = "http://article.news.example/article/hanchao.html";
    /**
     * The most recently opened article screen; openArticle replaces it, and later steps use it as
     * the context for reading the share count.
     */
    NewsDetailActivity detail;

    @Before
    public void reset() throws Exception {
        StubServer.start();
        // SHARED is static, so it is cleared here to make indexes 0 and 1 refer to this test's own
        // shares.
        ShareAction.SHARED.clear();
        // The article page's loading dots animate without end: frames run only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        // With both tips on, a logged-out first share shows the TipDialog instead of the sheet.
        firstRunTips(true);
    }

    /** The tips' flags live in a store that outlives each test. */
    private static void firstRunTips(boolean enabled) {
        FirstRunPrefs prefs = FirstRunPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Both flags are set together; the sheet test turns off only the first one.
        prefs.setShareEnabled(enabled);
        prefs.setShareThresholdEnabled(enabled);
    }

    @After
    public void closeMain() {
        AppStartTest.closeMain();
        // Lets later tests in the same process draw frames normally again.
        ShadowChoreographer.setPaused(false);
        // Puts back the tips in case a test switched them off.
        firstRunTips(true);
    }

    private void openArticle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("type", NewsDetailActivity.PAGETYPE_NEWS);
        bundle.putString("imageurl", "http://images.news.example/mobile/hanchao.jpg");
        // The image URL given here is what the sheet test expects as the shared image.
        Intent intent = new Intent().putExtra("topnewsinfo", bundle);
        detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    private Dialog clickShare() {
        detail.findViewById(R.id.ll_ib_titlebar_share).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loggedOutShareOffersLoginFirstThenOnceAfterFiveShares() {
        openArticle(ARTICLE);
        // Logged out with tips on, the first tap shows the tip.
        Dialog tip = clickShare();
        assertTrue(tip instanceof TipDialog);
        tip.findViewById(R.id.tip_login).performClick();
        // The tip's login button starts LoginActivity for a result.
        Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled login still goes on to the share sheet, and a further tap opens the sheet
        // directly, so the tip is not offered a second time.
        shadowOf(detail).receiveResult(login, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(clickShare() instanceof AlertDialog);

        // At 5 successful shares the tip appears once more; after choosing its share button the
        // sheet opens, and the next tap again skips the tip.
        PreferenceUtils.put(detail, "share_success_count", 5);
        tip = clickShare();
        assertTrue(tip instanceof TipDialog);
        tip.findViewById(R.id.tip_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(clickShare() instanceof AlertDialog);
    }

    @Test
    public void sheetSharesArticleAndCountsItOncePerDay() {
        // With the first share tip off, the first tap opens the sheet directly.
        FirstRunPrefs.getInstance(RuntimeEnvironment.getApplication()).setShareEnabled(false);
        openArticle(ARTICLE);
        AlertDialog sheet = (AlertDialog) clickShare();
        // The sheet has 4 entries, with QQ空间 at index 1.
        assertEquals(4, sheet.getListView().getCount());
        assertEquals("QQ空间", sheet.getListView().getItemAtPosition(1));
        // The same article is shared twice; entry 1 is the second share, yet the count ends at 1
        // because a repeat share of one article does not count.
        for (int i = 0; i < 2; i++) {
            shadowOf((AlertDialog) clickShare()).clickOnItem(1);
        }
        ShareAction share = ShareAction.SHARED.get(1);
        assertEquals(SHARE_MEDIA.QZONE, share.platform);
        // Logged out, the account id in the link is the text "null".
        assertEquals(ARTICLE + "?ttaccid=null&apptypeid=gsbrowser", share.targetUrl);
        assertEquals("http://images.news.example/mobile/hanchao.jpg", share.imageUrl);
        assertEquals(1, PreferenceUtils.get(detail, "share_success_count", 0));
        // Another article counts; the first one again, the same day, does not.
        for (String url : new String[] {"http://article.news.example/article/jiangyu.html", ARTICLE}) {
            // Each call replaces detail; the count is then read through the newest screen.
            openArticle(url);
            shadowOf((AlertDialog) clickShare()).clickOnItem(1);
        }
        // The other article adds one, and the repeat of ARTICLE adds none: 1 + 1 = 2.
        assertEquals(2, PreferenceUtils.get(detail, "share_success_count", 0));
    }

    @Test
    public void shareRightAfterLoggingInFromTheTipCarriesTheAccount() throws Exception {
        // Registers the account on the stub server with the encrypted password; the login form is
        // filled with the plain one.
        AccountHandler.register("13800000020", EncryptUtil.encrypt("pass020"), "Zhao", 1);
        openArticle(ARTICLE);
        clickShare().findViewById(R.id.tip_login).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000020");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass020");
        login.findViewById(R.id.btn_login).performClick();
        AppStartTest.waitFor(login::isFinishing);
        // Passes the login screen's result code back to the article screen, as the framework would
        // on return.
        shadowOf(detail).receiveResult(intent, shadowOf(login).getResultCode(), null);
        // Right after login the sheet is showing; item 1 is shared, and its link must carry the
        // new account id.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        String accid = LoginManager.getInstance(detail).getLoginInfo(detail).getAccid();
        assertEquals(ARTICLE + "?ttaccid=" + accid + "&apptypeid=gsbrowser", ShareAction.SHARED.get(0).targetUrl);
    }

    @Test
    public void photoIsTakenWatermarkedRetakenAndShared() throws Exception {
        // Replaces the camera list with a back camera at id 0 and a front one at id 1, so the
        // switch at the end can be checked by id.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        // The photo screen is reached from the toutiao tab, page 3 of its ViewPager; idling 100 ms
        // lets the page change settle before the tap.
        MainActivity main = AppStartTest.startMain().get();
        main.findViewById(R.id.tab_toutiao).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        QiXiangTouTiaoFragment toutiao = (QiXiangTouTiaoFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        toutiao.getViewPager().setCurrentItem(3);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.shijin_take_photo).performClick();
        TakePhotoOrChooseImgToShare photo = Robolectric.buildActivity(TakePhotoOrChooseImgToShare.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        CameraPreview preview = photo.cameraPreview;
        // Called directly so that the preview opens its camera and starts previewing, as the next
        // assertion checks.
        preview.surfaceCreated(preview.getHolder());
        Camera camera = camera(preview);
        assertTrue(shadowOf(camera).isPreviewing());

        long now = SystemClock.uptimeMillis();
        // A tap at (100, 100) shows the focus marker, and a successful autofocus callback hides it
        // again.
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.VISIBLE, photo.focusView.getVisibility());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertEquals(View.GONE, photo.focusView.getVisibility());

        photo.findViewById(R.id.take_photo_shutter).performClick();
        // The host's camera gives an empty picture, which is ignored; the device's JPEG is handed in.
        assertEquals(View.VISIBLE, photo.captureView.getVisibility());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 320×240 JPEG at quality 90 is handed to onPictureTaken as the device's picture; the
        // result view opens and the watermarked bitmap must differ from the captured one.
        Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        preview.onPictureTaken(jpeg.toByteArray(), camera);
        assertEquals(View.VISIBLE, photo.resultView.getVisibility());
        assertEquals(View.GONE, photo.captureView.getVisibility());
        assertFalse(photo.watermarkedBitmap.sameAs(photo.capturedBitmap));

        photo.findViewById(R.id.take_photo_share).performClick();
        // The sheet's item index is the SHARE_MEDIA ordinal here; the shared image must be the
        // watermarked bitmap object itself, and a toast confirms the favourite.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(SHARE_MEDIA.WEIXIN_FAVORITE.ordinal());
        assertSame(photo.watermarkedBitmap, ShareAction.SHARED.get(0).image);
        assertEquals("WEIXIN_FAVORITE 收藏成功啦", ShadowToast.getTextOfLatestToast());

        // Retake returns to the capture view with the same camera previewing; switching then opens
        // camera 1, the front one, and releases the old camera.
        photo.findViewById(R.id.take_photo_retake).performClick();
        assertEquals(View.VISIBLE, photo.captureView.getVisibility());
        assertTrue(shadowOf(camera).isPreviewing());
        photo.findViewById(R.id.take_photo_switch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isReleased());
    }

    /**
     * Reads CameraPreview's private camera field by reflection, so renaming that field breaks this
     * test.
     */
    private static Camera camera(CameraPreview preview) throws Exception {
        Field field = CameraPreview.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(preview);
    }
}
