/*
 * Drives the main activity's headlines tab against a local stub server. It covers the tab strip
 * and pager, the news list's cache rules, and the article screen's retry, file upload and
 * favourite star. It also covers the video list with its full-screen hand-off and the street-photo
 * list. Each test starts the main activity through AppStartTest, clicks the headlines tab and
 * closes the main activity afterwards. Helpers poll with waitFor until lists show rows, and count
 * the server's recorded request paths to tell whether a load reached the network. Robolectric
 * shadows take the place of the looper, media player, connectivity, toasts and started activities.
 */
package com.oa.eastfirst.fragemnt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.AppStartTest;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.NewsDetailActivity;
import com.oa.eastfirst.activity.FullVideoActivity;
import com.oa.eastfirst.activity.SingleImageActivity;
import com.oa.eastfirst.common.CacheUtils;
import com.oa.eastfirst.common.MediaHelper;
import com.oa.eastfirst.db.FavoriteDao;
import com.oa.eastfirst.ui.widget.PagerTab;
import com.oa.eastfirst.pulltorefresh.PullToRefreshListView;
import com.oa.eastfirst.ui.widget.VideoSuperPlayer;
import com.oa.eastfirst.ui.widget.X5WebView;
import com.oa.eastfirst.ui.widget.RuleViewPager;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.oa.eastfirst.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Both are set anew in openHeadlines before every test.
     */
    MainActivity activity;
    QiXiangTouTiaoFragment toutiao;

    @Before
    public void openHeadlines() throws Exception {
        // Started before the activity so that any request made while the app starts reaches the
        // stub.
        StubServer.start();
        // The article page's loading dots animate without end: frames run only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        activity = AppStartTest.startMain().get();
        activity.findViewById(R.id.tab_toutiao).performClick();
        // Runs the fragment change queued by the tab click at once, so findFragmentById on the
        // next line finds the headlines fragment instead of what was shown before.
        activity.getSupportFragmentManager().executePendingTransactions();
        toutiao = (QiXiangTouTiaoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @After
    public void closeMain() {
        // Shuts the main activity so the next test starts from a fresh one.
        AppStartTest.closeMain();
    }

    @Test
    public void headlineTabSwitchesPages() throws Exception {
        PagerTab tabs = (PagerTab) toutiao.getView().findViewById(R.id.pagertab);
        RuleViewPager pager = toutiao.getViewPager();
        assertEquals("每日预报", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Clicking the fourth tab must select pager page 3, so tab index and page index line up.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        // Placed away from its parent's left edge, the row still lays its tabs out from its own left.
        ((ViewGroup.MarginLayoutParams) tabs.getLayoutParams()).leftMargin = 30;
        tabs.requestLayout();
        // Gives the main looper 100 ms so the layout pass requested above runs before the tab
        // position is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, tabs.getChildAt(0).getLeft());
        // Tabs rebuilt at the same size are laid out too.
        tabs.populateTabs();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A laid-out width equal to the measured width, and above zero, shows a layout pass ran
        // after populateTabs even though the strip's size did not change.
        assertEquals(tabs.getChildAt(3).getMeasuredWidth(), tabs.getChildAt(3).getWidth());
        assertTrue(tabs.getChildAt(3).getWidth() > 0);
    }

    /** Waits until the news page shows its list. */
    private ListView newsList(final NewsFragment news) throws Exception {
        // The fragment's list field stays null until it builds its view, so that is polled before
        // rows is asked for children.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return news.listView != null;
            }
        });
        return rows(news.listView);
    }

    /** Waits until the list shows rows. */
    private static ListView rows(final PullToRefreshListView listView) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return listView.getRefreshableView().getChildCount() > 0;
            }
        });
        return listView.getRefreshableView();
    }

    /**
     * Counts recorded requests whose path starts with the prefix, so "/newslist?type=toutiao" also
     * matches that path with more query parameters after it; the list is copied into an array
     * first so the loop works on a fixed snapshot.
     */
    private int requests(String path) {
        int count = 0;
        for (String request : StubServer.REQUESTS.toArray(new String[0])) {
            count += request.startsWith(path) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void newsListLoadsOnceThenFollowsCacheRules() throws Exception {
        final NewsFragment news = (NewsFragment) toutiao.fragments.get(0);
        ListView list = newsList(news);
        assertEquals("今冬首场寒潮明起影响北方", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Baseline after the first load; later checks are relative to it, so they do not depend on
        // how many loads the start-up made.
        final int loaded = requests("/newslist?type=toutiao");
        // Shown again while the cache is fresh: no request.
        news.handler.sendEmptyMessage(0);
        // Idling the main looper runs the handler message now, so a request it would start has
        // been issued before the count is compared.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(loaded, requests("/newslist?type=toutiao"));
        // A pull always reloads.
        news.listView.setRefreshing(true);
        // Exactly one more request, with refreshing over, shows the pull finished and loaded once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return requests("/newslist?type=toutiao") == loaded + 1 && !news.listView.isRefreshing();
            }
        });
        // Shown again after the cache expired: reloads.
        CacheUtils.put(activity, "news_time_0", "0");
        news.handler.sendEmptyMessage(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return requests("/newslist?type=toutiao") == loaded + 2;
            }
        });
    }

    /**
     * Clicks the first headline, takes the intent the main activity asked to start and builds the
     * detail activity from it with setup, since Robolectric does not launch started activities by
     * itself.
     */
    private NewsDetailActivity openArticle() throws Exception {
        ListView list = newsList((NewsFragment) toutiao.fragments.get(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /**
     * X5WebView hands out a platform WebView through getView; the Robolectric shadow of that view
     * is what reports loaded URLs and reload calls.
     */
    private static android.webkit.WebView systemView(X5WebView web) {
        return (android.webkit.WebView) web.getView();
    }

    @Test
    public void newsItemOpensArticleAndRetryReloadsWithoutNetwork() throws Exception {
        // The text size mode is a static setting, so it is set before openArticle builds the
        // article page.
        com.oa.eastfirst.common.DisplayUtils.textSizeMode = com.oa.eastfirst.common.DisplayUtils.TEXT_SIZE_LARGE;
        NewsDetailActivity detail = openArticle();
        // The web view is the first child of the content container.
        X5WebView web = (X5WebView) ((ViewGroup) detail.findViewById(R.id.webcontent)).getChildAt(0);
        assertTrue(shadowOf(systemView(web)).getLastLoadedUrl().startsWith("http://article.news.example/article/hanchao.html"));
        // The article's text follows the font size chosen in the settings.
        assertEquals(104, systemView(web).getSettings().getTextZoom());
        // A null active network makes the retry click find no connection.
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        detail.findViewById(R.id.ll_not_network).performClick();
        // After 300 ms the notice is up, and two seconds later it is gone again, so it hides
        // itself on a timer.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.notify_view).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, detail.findViewById(R.id.notify_view).getVisibility());
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Reload count taken once the network is back, so the next click is shown to call reload
        // exactly once.
        int reloads = shadowOf(systemView(web)).getReloadInvocations();
        detail.findViewById(R.id.ll_not_network).performClick();
        assertEquals(reloads + 1, shadowOf(systemView(web)).getReloadInvocations());
    }

    @Test
    public void pageFileUploadGetsThePickedFileOrNothing() throws Exception {
        NewsDetailActivity detail = openArticle();
        X5WebView web = (X5WebView) ((ViewGroup) detail.findViewById(R.id.webcontent)).getChildAt(0);
        // Collects, in order, every value the page's upload callback receives.
        final List<Uri> chosen = new ArrayList<Uri>();
        ValueCallback<Uri> upload = new ValueCallback<Uri>() {
            public void onReceiveValue(Uri uri) {
                chosen.add(uri);
            }
        };
        Uri photo = Uri.parse("content://media/external/images/1");
        // openFileChooser starts a picker for a result; receiveResult answers that intent with
        // RESULT_OK and the picked Uri.
        web.getWebChromeClient().openFileChooser(upload, "image/*", null);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        web.getWebChromeClient().openFileChooser(upload, "image/*", null);
        // A cancelled pick with no data must still call back once, with null, which the list check
        // below proves.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(photo, null), chosen);
    }

    @Test
    public void starAddsThenRemovesFavourite() throws Exception {
        NewsDetailActivity detail = openArticle();
        // The favourite is read straight from the DAO, so the check covers what was stored, not
        // just the button's look.
        FavoriteDao dao = FavoriteDao.getInstance(detail);
        String url = "http://article.news.example/article/hanchao.html";
        detail.findViewById(R.id.ll_favorite).performClick();
        assertTrue(dao.isFavorite(null, url));
        assertEquals(detail.getString(R.string.favor_success), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.ll_favorite).performClick();
        assertFalse(dao.isFavorite(null, url));
        assertEquals(detail.getString(R.string.cancel_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPlaysAndKeepsItsPositionThroughFullScreen() throws Exception {
        String url = "http://mini.eastday.com/videos/storm-clouds.mp4";
        // Registers the clip with the shadow media player as 60000 ms long with no preparation
        // delay, so it can be prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Pager page 2 is the video list.
        toutiao.getViewPager().setCurrentItem(2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView list = rows(toutiao.wuYuFragment.listView);
        assertEquals("暴雨来临前的云层", ((TextView) list.getChildAt(0).findViewById(R.id.tv_videotitle)).getText().toString());
        list.getChildAt(0).findViewById(R.id.play_btn).performClick();
        // Five seconds of looper time let the player prepare, start and advance, which the
        // position check below relies on.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(DataSource.toDataSource(url), shadowOf(MediaHelper.getPlayer()).getDataSource());
        assertTrue(MediaHelper.getPlayer().isPlaying());

        // The manifest's portrait lock, which the host's shadow does not report by itself.
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VideoSuperPlayer player = (VideoSuperPlayer) list.getChildAt(0).findViewById(R.id.video);
        ((ViewGroup) player.getChildAt(1)).getChildAt(1).performClick();
        Intent full = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The intent carries the playback position in ms; after five seconds of play it is at
        // least 4000.
        int position = full.getIntExtra("position", 0);
        assertTrue(position >= 4000);
        // Built from the same intent, so full screen starts from the handed-over position.
        org.robolectric.android.controller.ActivityController<FullVideoActivity> fullScreen =
                Robolectric.buildActivity(FullVideoActivity.class, full).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        fullScreen.get().onBackPressed();
        // Two more seconds played in full screen, then back sets the result; handed back to the
        // host, the inline player must be at least 1000 ms past the hand-off point, e.g. 4000
        // becomes 5000 or more, and still playing.
        shadowOf(activity).receiveResult(full, Activity.RESULT_OK, shadowOf(fullScreen.get()).getResultIntent());
        assertTrue(MediaHelper.getPlayer().getCurrentPosition() >= position + 1000);
        assertTrue(MediaHelper.getPlayer().isPlaying());
        // The player is static and shared, so it is released to keep it out of later tests.
        MediaHelper.release();
    }

    @Test
    public void streetPhotosShowAndPullReloads() throws Exception {
        // Pager page 3 is the street-photo list.
        toutiao.getViewPager().setCurrentItem(3);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        final ShiJinSuiPaiFragment photos = (ShiJinSuiPaiFragment) toutiao.fragments.get(3);
        final View row = rows(photos.listView).getChildAt(0);
        assertEquals("雨后彩虹", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The row's pictures load after its text, so the fourth picture is polled for.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) row.findViewById(R.id.img4)).getDrawable() != null;
            }
        });
        // Baseline count taken after the first load, before the pull.
        final int loaded = requests("/songheng/sharefolder/dftq/qxtt/sjsp.json");
        photos.listView.setRefreshing(true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return requests("/songheng/sharefolder/dftq/qxtt/sjsp.json") == loaded + 1 && !photos.listView.isRefreshing();
            }
        });
        // An entry without its pictures: the list shows what was read and the failure is told.
        new ShiJinSuiPaiCallback(photos).parseResponse(null, new JSONArray("[{\"title\":\"晚霞\"}]"), null);
        ListView list = photos.listView.getRefreshableView();
        // The list's count matches its adapter's, so the view took in the new data.
        assertEquals(list.getAdapter().getCount(), list.getCount());
        assertEquals(activity.getString(R.string.internet_cannot_use), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedStreetPhotoOpensOnItsOwnScreenUntilClosedOrCancelled() throws Exception {
        ((PagerTab) toutiao.getView().findViewById(R.id.pagertab)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        final ImageView picture = (ImageView) rows(((ShiJinSuiPaiFragment) toutiao.fragments.get(3)).listView)
                .getChildAt(0).findViewById(R.id.img2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return picture.getDrawable() != null;
            }
        });
        picture.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The opened picture is passed as a Uri with the file scheme, pointing at a local file.
        assertEquals("file", opened.getData().getScheme());
        // The same intent opens a fresh screen for each button, so both close and cancel are shown
        // to finish it.
        for (int button : new int[] {R.id.close, R.id.cancel}) {
            SingleImageActivity single = Robolectric.buildActivity(SingleImageActivity.class, opened).setup().get();
            // The screen decodes the file and shows it as a bitmap of the expected width.
            assertEquals(64, ((BitmapDrawable) ((ImageView) single.findViewById(R.id.image)).getDrawable())
                    .getBitmap().getWidth());
            single.findViewById(button).performClick();
            assertTrue(single.isFinishing());
        }
    }
}
