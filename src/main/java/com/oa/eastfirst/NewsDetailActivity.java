/*
 * Shows one news or ad page inside an X5 WebView, with title-bar buttons for sharing and
 * favoriting it. onCreate reads the launch bundle in getData, builds the views, then creates the
 * WebView and loads the URL. For types other than the ad and news types, getData first appends
 * device, network and app identifiers to the URL as query parameters. PageWebViewClient routes
 * link clicks: article links open a new instance of this activity, comment and OAuth hosts load in
 * a second WebView (wb_login) that covers the main one until back is pressed, and other links open
 * as ad pages. The flags bLoadSuccess and bPageFinished, together with curWebView, decide which
 * error panel shows and whether the favorite and share buttons are visible.
 */
package com.oa.eastfirst;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eastweather.R;
import com.oa.eastfirst.account.LoginManager;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.common.ActivityStack;
import com.oa.eastfirst.common.AppInfoUtils;
import com.oa.eastfirst.common.CacheUtils;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.EventReporter;
import com.oa.eastfirst.common.LoadingView;
import com.oa.eastfirst.common.NetworkUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.common.StatusBarHelper;
import com.oa.eastfirst.db.FavoriteDao;
import com.oa.eastfirst.dialog.TipDialog;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.preference.FirstRunPrefs;
import com.oa.eastfirst.stat.StatEvents;
import com.oa.eastfirst.ui.widget.ToastUtil;
import com.oa.eastfirst.ui.widget.X5WebView;
import com.oa.eastfirst.view.browser.BrowserContextMenuHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.stat.StatService;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosts a single page load. The fields below are shared by the lifecycle callbacks, both web
 * client classes and the click listener classes that are constructed with this activity.
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class NewsDetailActivity extends BaseXINActivity {
	private final String TAG="NewsDetailActivity";
	private String shareURL;
	private String imageurl;
	public static String PAGETYPE_IMAGE_URL = "http://images.news.example/mobile";
	// Ad type: leaves the URL unchanged and hides share and favorite. It also stops link rerouting
	// in shouldOverrideUrlLoading and makes back close the screen instead of going back in page
	// history.
	public static String PAGETYPE_AD = "com.oa.eastfity.pagetype.ad";
	// Type given to article links opened from inside a page. Like the ad type, its URL gets no
	// tracking parameters, but the share and favorite buttons stay available.
	public static String PAGETYPE_NEWS = "com.oa.eastfity.pagetype.news";
	private String news_url;
	private String type;
	private String showShare;
	private String news_title;
	private String packageName;
	private String connectType;
	private String phoneModel;
	private String androidID;
	private String macAddress;
	private String aaid;
	private float density;
	private String carrierName;
	// Latest URL reported by getData or by the web client callbacks.
	private String weburl = null;
	private String imei;
	private String idx;
	private String ver;
	// Static, so every open instance shares it. onLoadResource opens a page only while it is 0,
	// which limits ad-resource redirects to one; onBackPressed resets it.
	public static int index = 0;
	private String appqid;
	// URL exactly as received, before getData appends parameters. The favorite lookups use it as
	// their key.
	private String param_url;
	// news_url cut off before its first '?'. Used as the key in the duplicate-share record.
	private String log_shareURL;

	
	private View mPopupView; // popupwindow显示的view对象
	private LinearLayout webcontent;
	private X5WebView mWebView;
	private X5WebView wb_login;
	private RelativeLayout root_view1, title_bar;
	RelativeLayout notify_view;
	private ImageView back, ib_titlebar_share, iv_titlebar_favorite;
	private TextView title;
	TextView notify_view_text;
	private LinearLayout ll_favorite, ll_share, ll_fail_loading, ll_not_network;

	private MainActivity mActivity;
	private RelativeLayout ll_ib_titlebar_share;

	private WebSettings settings;
	private LoadingView mLoadingUtil;
	// Optimistic success flag: set true before loads and when a page finishes, and set false by an
	// error callback or an error-page title.
	private boolean bLoadSuccess;
	// Becomes true only after a successful load. isShowFavoriteAndshare requires it, so the
	// buttons stay hidden before the first load completes.
	private boolean bPageFinished;
	private int loadIndex = 0;
	List<String> loadHistory = new ArrayList<String>();
	// URL of the page in front. Compared with the article prefix when deciding whether to finish
	// after opening an article.
	private String curUrl = "";
	// Either mWebView or wb_login. refreshNews reloads it, and onBackPressed checks it to leave
	// the login view.
	private WebView curWebView = null;

	private boolean isShareing = false;
	// Set once the share flow has run. onResume then shows the buttons directly, skipping the
	// checks in isShowFavoriteAndshare.
	private boolean bOnceShared = false;
	
	private String accid;
	private String accname;

	// Must differ from request code 0, which the file chooser uses in onActivityResult.
	private final int CODE_TO_LOGIN = 1;
	// Held between openFileChooser and onActivityResult, then cleared so each chooser gets exactly
	// one answer.
	private ValueCallback<Uri> uploadFile;

	// Highest progress seen in the current load. Reset to 0 when a page finishes with a title.
	int curProgress = 0;
	// Account id when the user is logged in, otherwise null. String concatenation in getData then
	// writes the text "null" into the URL.
	private String ttloginid = null;

	public NewsDetailActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These flags let the window draw under the status bar; initTitle then moves the title bar
		// down by the status bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
		}

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// The theme is set before setContentView so that it applies to the inflated layout.
		setTheme(R.style.NewsDetailActivityTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_news);

		DisplayUtils.setStatusBarColor(this, R.color.title_color, true);
			
		ActivityStack.push(this);
		setNeedBackGesture(false);
		// getData must run first: initView reads type, and initWebView loads news_url.
		// addUrl2Cache reads BaseApplication.url, which onResume sets to this page's URL only
		// later.
		getData();
		addUrl2Cache();
		initView();
		initWebView();
		
		// The buttons are made visible and then updateFavorites hides them again for every type,
		// because bPageFinished is still false.
		updateView();
		// A launch with showShare "1" starts the share flow immediately.
		if (!TextUtils.isEmpty(showShare) && showShare.equals("1")) {
			showShare();
		}
		initTitle();
	}

	// On KitKat and above, replaces the title bar's layout params with a 50dp height and a top
	// margin equal to the status bar height. tintManager is created only on first use.
	private void initTitle() {
		RelativeLayout title_bar = (RelativeLayout) findViewById(R.id.title_bar);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if(tintManager == null){
				tintManager = new StatusBarHelper(this);
			}
			
	        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(50.0));
	        layoutParams.setMargins(0, tintManager.getStatusBarHeight(),0,0);
	        title_bar.setLayoutParams(layoutParams);
	    }
		
	}


	// Keeps a comma-separated id list under "news_ids_cache". The contains check works on
	// substrings, so with "ab12" already stored, the id "ab1" counts as present and is not
	// appended. When the cache is empty, the id is stored as the whole value.
	private void addUrl2Cache() {

		String news_ids_cache = CacheUtils.get(DisplayUtils.getAppContext(),
				"news_ids_cache", "2015");

		String id = BaseApplication.url;

		if (TextUtils.isEmpty(news_ids_cache)) {
			CacheUtils.put(DisplayUtils.getAppContext(), "news_ids_cache",
					id);
		} else if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(news_ids_cache)&&!news_ids_cache.contains(id)) {
			news_ids_cache = news_ids_cache + "," + id;
			CacheUtils.put(DisplayUtils.getAppContext(), "news_ids_cache",
					news_ids_cache);
		}

	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// A NullPointerException from any step below is caught and logged instead of crashing on
		// resume.
		try {
			updateView();
			// Stores the full URL, including appended parameters. The next instance's addUrl2Cache
			// reads this value.
			BaseApplication.url = news_url;
			if (bOnceShared) {
				showFavoriteAndshare();
			}
			mWebView.onResume();
			mWebView.resumeTimers();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		// The page and its timers always pause with the screen.
		mWebView.onPause();
		mWebView.pauseTimers();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onStop() {
        super.onStop();
	}

	/**
	 * 获取传值
	 */
	private void getData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("topnewsinfo");
		imageurl = bundle.getString("imageurl");
		news_url = bundle.getString("url");
		type = bundle.getString("type");
		showShare = bundle.getString("showShare");
		imei = bundle.getString("imei");
		ver = bundle.getString("ver");
		idx = bundle.getString("idx");

		LoginManager loginMan = LoginManager.getInstance(
				getApplicationContext());
		if (loginMan.isLogin()) {
			LoginInfo info = loginMan.getLoginInfo(
					getApplicationContext());
			ttloginid = info.getAccid();
		}
		// A launch without an imageurl, such as a page opened from a link, marks the favorite
		// store as pending. onFavorite then saves a TopNewsInfo built from this page first.
		FavoriteDao.getInstance(NewsDetailActivity.this).setPending(imageurl == null);
		param_url = news_url;
		getRelativeInfo();
		// On first use, app_qid becomes BaseApplication.QID followed by today's date as yyMMdd,
		// and the same date is stored as install_date.
		appqid = PreferenceUtils.get(DisplayUtils.getAppContext(),
				"app_qid", null);
		if (TextUtils.isEmpty(appqid)) {
			long time = System.currentTimeMillis();
			String installDate = new SimpleDateFormat("yyMMdd")
					.format(new Date(time));
			PreferenceUtils.put(DisplayUtils.getAppContext(),
					"install_date", installDate);
			appqid = BaseApplication.QID + installDate;
			PreferenceUtils.put(DisplayUtils.getAppContext(), "app_qid",
					appqid);
		}
		// getFomatDate may also rewrite install_date, when the stored version name is missing or
		// differs from the current one.
		String appqidTemp = BaseApplication.QID + getFomatDate();
		if(appqid.equals(appqidTemp)){
			
		}
		// Example: with type "t", a URL ending "/a.html" becomes "/a.html?fr=t&ime=…&idx=…" and so
		// on through "&qid=". Only phoneModel is URL-encoded; the other values go in as they are.
		if (!PAGETYPE_AD.equals(type) && !PAGETYPE_NEWS.equals(type)) {
			news_url = news_url + "?fr=" + type + "&ime=" + imei + "&idx="
					+ idx + "&ver=" + ver + "&appqid=" + appqid + "&pkgname="
					+ packageName + "&wma=" + macAddress + "&aid=" + androidID
					+ "&aaid=" + aaid + "&device="
					+ URLEncoder.encode(phoneModel) + "&density=" + density
					+ "&conn=" + connectType + "&carrier=" + carrierName
					+ "&time=" + System.currentTimeMillis() + "&ttloginid="+ ttloginid +"&apptypeid="+"gsbrowser"+"&qid="+BaseApplication.QID;
			System.out.println("news_url="+news_url);
		}

		weburl = news_url;
	}

	/**
	 * 获取包名、网络类型、手机型号、设备标识等信息
	 */
	private void getRelativeInfo() {
		// 包名
		packageName = getPackageName();
		// 网络连接类型:mobile,wifi
		connectType = NetworkUtils
				.getNetworkType(DisplayUtils.getAppContext());
		// 手机型号：
		phoneModel = NetworkUtils.getPhoneModel();
		// androidID
		androidID = NetworkUtils.getAndroidId(DisplayUtils.getAppContext());
		// mac地址
		macAddress = NetworkUtils.getDeviceId(DisplayUtils.getAppContext());
		density = BaseApplication.px;
		// carrierName:
		carrierName = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	}

	// Returns the stored install_date. If the stored or current version name is empty, the two
	// differ, or no date is stored, it first stores today's yyMMdd date and returns that instead.
	private String getFomatDate() {

		String dateTemp = PreferenceUtils.get(DisplayUtils.getAppContext(),
				"install_date", null);
		String versionName = PreferenceUtils.get(DisplayUtils.getAppContext(),
				"version_name", null);
		String currentVersionName = AppInfoUtils.getVersionName(this);
		if (TextUtils.isEmpty(versionName)
				|| TextUtils.isEmpty(currentVersionName)
				|| !versionName.equals(currentVersionName) || dateTemp == null) {
			long time = System.currentTimeMillis();
			String installDate = new SimpleDateFormat("yyMMdd")
					.format(new Date(time));
			PreferenceUtils.put(DisplayUtils.getAppContext(),
					"install_date", installDate);
			dateTemp = installDate;
		}
		return dateTemp;

	}

	@SuppressLint("NewApi")
	private void initWebView() {
		// The main WebView is built in code and added to webcontent. wb_login comes from the
		// layout, uses the same client classes, but does not get the settings from
		// initWebSettings.
		mWebView = new X5WebView(this);
		if (BaseApplication.isNightMode) {
			mWebView.setDayOrNight(false);
		} else {
			mWebView.setDayOrNight(true);
		}
		// Long presses on the page go to onCreateContextMenu, which hands them to
		// BrowserContextMenuHelper.
		registerForContextMenu(mWebView);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webcontent.addView(mWebView, params);

		wb_login = (X5WebView) findViewById(R.id.wb_login);

		bLoadSuccess = true;
		bPageFinished = false;
		// The flag is reset before clearing, so only one instance clears cache, history and
		// session cookies per request.
		if (BaseApplication.needClearCache) {// 清除缓存和会话Cookie
			BaseApplication.needClearCache = false;
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
			mWebView.clearCache(true);
			mWebView.clearHistory();
		}
		curUrl = news_url;
		initWebSettings(mWebView);
		mWebView.loadUrl(news_url);
		// Refresh and back act on the main view until a login host swaps in wb_login.
		curWebView = mWebView;
		mWebView.setWebChromeClient(new VideoChromeClient());
		mWebView.setWebViewClient(new PageWebViewClient());
		mWebView.setDownloadListener(new DownloadStartListener());
		wb_login.setWebChromeClient(new VideoChromeClient());
		wb_login.setWebViewClient(new PageWebViewClient());
	}

	// The cache mode is chosen once, from connectivity at creation: online loads normally, offline
	// prefers cached copies. The app cache is limited to 1024*1024*8 = 8,388,608 bytes in the
	// private "cache" directory. setTextSize must come after the settings field is assigned,
	// because it writes to that field.
	private void initWebSettings(X5WebView webView) {

		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		if (NetworkUtils.isNetworkAvailable(this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		String dir = this.getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		settings.setAppCacheMaxSize(1024 * 1024 * 8);
		settings.setAllowFileAccess(true);
		settings.setAppCachePath(dir);
		settings.setAppCacheEnabled(true);

		String cacheDirPath = webView.getContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setDatabasePath(cacheDirPath);

		setTextSize(DisplayUtils.textSizeMode);
	}

	// Builds shareURL from news_url without its query. Example: "/a.html?fr=t&ime=1" gives
	// log_shareURL "/a.html" and, when not logged in, shareURL
	// "/a.html?ttaccid=null&apptypeid=gsbrowser". Also runs again after returning from login.
	final void showShare() {
		accid = null;
		accname = null;
		bOnceShared = true;
		LoginManager loginMan = LoginManager.getInstance(NewsDetailActivity.this);
		LoginInfo info = loginMan.getLoginInfo(
				NewsDetailActivity.this);
		if(loginMan.isLogin()){
			accid = info.getAccid();
			accname = info.getAccount();
		}
		if(!TextUtils.isEmpty(news_url) && news_url.contains("?")){
			log_shareURL = news_url.substring(0, news_url.indexOf("?"));
		}else{
			log_shareURL = news_url;
		}
		shareURL = log_shareURL;
		shareURL +="?ttaccid="+ accid +"&apptypeid="+"gsbrowser";
		showPopupWindow();
		ll_share.setVisibility(View.INVISIBLE);

	}

	// A logged-in user gets false, so the share dialog opens at once. Otherwise it tries the
	// first-login tip, then the threshold tip, and returns true only if one of them was shown.
	private boolean showLoginTip() {
		boolean isShowTip = false;
		LoginManager loginMan = LoginManager.getInstance(NewsDetailActivity.this);
		if (!loginMan.isLogin()) {
			isShowTip = true;
			if (!showFirstLogin()) {
				if (!showFirstIntegralThreshold()) {
					isShowTip = false;
				}
			}
		}
		return isShowTip;
	}


	// The result comes back to onActivityResult under CODE_TO_LOGIN.
	final void toLogin() {
		startActivityForResult(new Intent(NewsDetailActivity.this,
				LoginActivity.class), CODE_TO_LOGIN);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any result code re-enters showShare, including a cancelled login. Each tip clears its
		// own flag when shown, so a repeat pass does not show the same tip again.
		if (requestCode == CODE_TO_LOGIN) {
			showShare();
		} else if (requestCode == 0 && uploadFile != null) {
			// A cancelled chooser or empty result passes null to the page.
			uploadFile.onReceiveValue(resultCode == RESULT_OK && data != null ? data.getData() : null);
			uploadFile = null;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	// Shown at most once: the FirstRunPrefs flag is cleared as soon as the tip is shown.
	private boolean showFirstLogin() {
		boolean isShowTip = false;
		FirstRunPrefs firstRun = FirstRunPrefs
				.getInstance(NewsDetailActivity.this);
		if (firstRun.isShareEnabled()) {
			firstRun.setShareEnabled(false);
			isShowTip = true;
			TipDialog dialog = new TipDialog(this);
			dialog.setListener(new NewsDetailShareListener(this));
			dialog.show();
			
			Log.d(TAG, "showFirstLogin true");
		}else{
			Log.d(TAG, "showFirstLogin false");
		}
		return isShowTip;
	}

	// Needs at least 5 recorded successful shares, then shows once and clears its FirstRunPrefs
	// flag.
	private boolean showFirstIntegralThreshold() {
		boolean isShowTip = false;
		int shareSuccessCount = PreferenceUtils.get(
				DisplayUtils.getAppContext(), "share_success_count",
				0);
		if (shareSuccessCount < 5) {
			return false;
		}
		FirstRunPrefs firstRun = FirstRunPrefs
				.getInstance(NewsDetailActivity.this);
		if (firstRun.isShareThresholdEnabled()) {
			firstRun.setShareThresholdEnabled(false);
			isShowTip = true;
			TipDialog dialog = new TipDialog(this);
			dialog.setListener(new NewsDetailShareDialogListener(this));
			dialog.show();
		}
		return isShowTip;
	}

	final void showShareDialog(){
		new AlertDialog.Builder(this).setTitle(R.string.share_to)
				.setItems(R.array.share_platforms, new NewsDetailSharePlatformListener(this)).show();
	}

	// Uses news_title from onReceivedTitle, shareURL from showShare and imageurl from the intent.
	// Calling it before showShare would pass a null target URL.
	final void shareTo(SHARE_MEDIA platform, UMShareListener listener) {
		new ShareAction(this).setPlatform(platform).withTitle(news_title).withTargetUrl(shareURL)
				.withMedia(imageurl).setCallback(listener).share();
	}

	/** A success counts, unless the same article was shared already on the same day. */
	final void onShareSuccess(SHARE_MEDIA platform) {
		// The event name is picked by the platform's ordinal, so share_events must be ordered like
		// the SHARE_MEDIA constants and be long enough for any platform offered.
		String eventName = getResources().getStringArray(R.array.share_events)[platform.ordinal()];
		EventReporter.reportEvent(StatEvents.SHARE, getPlatName(eventName));
		// The day check runs first and always stores today. isTheSameShareNews records the URL
		// when it is new. Example: an article shared yesterday and shared again today is a known
		// article but not the same day, so it counts.
		boolean sameDay = isTheSameDay(System.currentTimeMillis());
		if (!isTheSameShareNews(log_shareURL) || !sameDay) {
			incrementShareCount();
		}
	}
		
	// When a tip dialog is shown, the share dialog is not opened from here.
	private void showPopupWindow() {
		if (showLoginTip()) {
		} else {
			showShareDialog();
		}
	}

	// Read-modify-write of the success count that showFirstIntegralThreshold compares with 5.
	private void incrementShareCount() {
		int shareSuccessCount = PreferenceUtils.get(
				DisplayUtils.getAppContext(), "share_success_count",
				0);
		shareSuccessCount = shareSuccessCount + 1;
		PreferenceUtils.put(DisplayUtils.getAppContext(),
				"share_success_count", shareSuccessCount);
	}

	// Compares today's yyMMdd date with the one stored by the previous call, then stores today. No
	// stored date counts as the same day, so a first share is counted only through the URL check.
	private boolean isTheSameDay(long time) {
		String installDate = new SimpleDateFormat("yyMMdd").format(new Date(
				time));

		String newsDate = PreferenceUtils.get(NewsDetailActivity.this,
				"is_the_same_day_share", "");
		PreferenceUtils.put(NewsDetailActivity.this,
				"is_the_same_day_share", installDate);
		if (TextUtils.isEmpty(newsDate)) {
			return true;
		} else if (newsDate.equals(installDate)) {
			return true;
		}
		return false;
	}

	
	/**
	 * 将事件名转换为对应的平台名
	 */
	protected String getPlatName(String eventName) {
		String platName = "";
		if ("QQ".equals(eventName)) {
			platName = "QQ";
		} else if ("QZone".equals(eventName)) {
			platName = "QQZone";
		} else if ("WechatMoments".equals(eventName)) {
			platName = "weChatZone";
		} else if ("Wechat".equals(eventName)) {
			platName = "weChat";
		} else {
			platName = "UnKnow";
		}
		return platName;
	}

	/**
	 * 是否是重复分享同一篇文章 ：
	 * 
	 * @param news_url
	 *            新文章的url
	 */
	private boolean isTheSameShareNews(String news_url) {
		boolean isTheSameShareNews = false;
		String savedRecord = PreferenceUtils.get(DisplayUtils.getAppContext(),
				"share_record", null);
		if (!TextUtils.isEmpty(savedRecord) && savedRecord.contains(news_url)) {
			return true;
		} else {
			shareRecord = new StringBuffer(savedRecord == null ? "" : savedRecord);
			shareRecord.append(news_url + ",");
			PreferenceUtils.put(DisplayUtils.getAppContext(),
					"share_record", shareRecord.toString());
		}

		return isTheSameShareNews;
	}

	// Scratch buffer used only inside isTheSameShareNews.
	private StringBuffer shareRecord;

	@SuppressLint("NewApi")
	private void setTextSize(int size) {
		if (size == DisplayUtils.TEXT_SIZE_SMALL) {
			settings.setTextZoom(92);
		} else if (size == DisplayUtils.TEXT_SIZE_MEDIUM) {
			settings.setTextZoom(98);
		} else if (size == DisplayUtils.TEXT_SIZE_LARGE) {
			settings.setTextZoom(104);
		} else {
			settings.setTextZoom(110);
		}
	}

	private void initView() {
		root_view1 = (RelativeLayout) findViewById(R.id.root_view1);
		title_bar = (RelativeLayout) findViewById(R.id.title_bar);
		
		title = (TextView) findViewById(R.id.title);
		webcontent = (LinearLayout) findViewById(R.id.webcontent);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_fail_loading = (LinearLayout) findViewById(R.id.ll_fail_laoding);
		ll_not_network = (LinearLayout) findViewById(R.id.ll_not_network);
		ll_favorite = (LinearLayout) findViewById(R.id.ll_favorite);
		ll_ib_titlebar_share = (RelativeLayout) findViewById(R.id.ll_ib_titlebar_share);
		back = (ImageView) findViewById(R.id.back);
		notify_view = (RelativeLayout) findViewById(R.id.notify_view);
		notify_view_text = (TextView) findViewById(R.id.notify_view_text);
		ib_titlebar_share = (ImageView) findViewById(R.id.ib_titlebar_share);
		iv_titlebar_favorite = (ImageView) findViewById(R.id.iv_titlebar_favorite);

		// The loading view shows at once. onPageFinished, onReceivedError, onLoadFinished or
		// progress of 50 or more hides it.
		mLoadingUtil = new LoadingView(this, root_view1);
		mLoadingUtil.show();
		// Offline at start: a notice is posted after a short delay.
		if (!NetworkUtils.isNetworkAvailable(DisplayUtils.getAppContext())) {
			initNotify();
		}
		if (PAGETYPE_AD.equals(type)) {
			ll_ib_titlebar_share.setVisibility(View.INVISIBLE);
			ll_favorite.setVisibility(View.INVISIBLE);
		}
		back.setOnClickListener(new BackClickListener(this));
		ll_ib_titlebar_share.setOnClickListener(new ShareClickListener(this));
		ll_fail_loading
				.setOnClickListener(new FailLoadingClickListener(this));
		ll_not_network.setOnClickListener(new NoNetworkClickListener(this));
		ll_favorite.setOnClickListener(new NewsDetailFavoriteClickListener(this));
	}

	// Re-run on resume. For non-ad types the final visibility comes from updateFavorites.
	private void updateView() {
		if (!PAGETYPE_AD.equals(type)) {
			ll_ib_titlebar_share.setVisibility(View.VISIBLE);
			ll_favorite.setVisibility(View.VISIBLE);
			updateFavorites();
		} else {
			ll_ib_titlebar_share.setVisibility(View.GONE);
			ll_favorite.setVisibility(View.GONE);
		}
	}

	// Set on both WebViews, so mWebView, index and the flags below refer to the activity's state
	// whichever view is loading.
	private class PageWebViewClient extends WebViewClient {
		boolean handled = false;

		@Override
		public void onLoadResource(WebView view, String url) {
			// Applies only when getX5WebViewExtension returns null. A resource from the ad host
			// prefix stops this load and opens that URL as an ad page, once while index is 0.
			if (mWebView != null) {
				if (mWebView.getX5WebViewExtension()==null) {
					if (url.startsWith("http://cpro.baidu.com/") && index==0) {
						weburl = url;
						view.stopLoading();
						Intent intent = new Intent(DisplayUtils.getAppContext(), // 将要跳转的界面
								NewsDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						bundle.putString("type", PAGETYPE_AD);
						intent.putExtra("topnewsinfo", bundle);
						startActivity(intent);
						index++;
					}
				}

			}
			super.onLoadResource(view, url);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Routing runs unless getX5WebViewExtension returns null and the URL has the ad host
			// prefix; in that case nothing here acts.
			if (mWebView == null || mWebView.getX5WebViewExtension() != null
					|| !url.startsWith("http://cpro.baidu.com/")) {
				weburl = url;
				// The URL is loaded here first. The routing branches below may then stop that
				// load.
				view.loadUrl(url);
				
				  // The home-page prefix finishes this screen in every branch.
				  if(url.startsWith("http://home.news.example/?type="))
				  {
					  
					  if(!BaseApplication.isAppRunning)
					  {
						  finish();
					  }
					  else 
					  {
						  if(!BaseApplication.isNewsPager)
						  {  finish();
						  }
						  else
						  {
							finish();
						  }
					  }
					  
				  }
				  else 
				if(!PAGETYPE_AD.equals(type))
				{

					if (url
							.startsWith("http://article.news.example")) {
						view.stopLoading();

						Intent intent = new Intent(DisplayUtils.getAppContext(), // 将要跳转的界面
								NewsDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						bundle.putString("type", PAGETYPE_NEWS);
						intent.putExtra("topnewsinfo", bundle);
						startActivity(intent);
						// Opening an article from a non-article page replaces this screen; from an
						// article page, this screen stays underneath.
						if (!curUrl
								.startsWith("http://article.news.example")) {
							finish();
						}
					}
					else if(url.contains("changyan.sohu.com")
							||url.contains("plus.sohu.com")
							||url.contains("api.weibo.com")
							||url.contains("graph.qq.com/oauth")
							||url.contains("xui.ptlogin2.qq.com")
							||url.contains("graph.renren.com/oauth")){
						// Comment and OAuth hosts load in wb_login. The main view and buttons are
						// hidden and wb_login becomes curWebView until onBackPressed restores
						// them.
						curUrl = url;
						ll_ib_titlebar_share
						.setVisibility(View.GONE);
						ll_favorite.setVisibility(View.GONE);

						mWebView.stopLoading();
						mWebView.setVisibility(View.GONE);

						wb_login.loadUrl(url);
						wb_login.setVisibility(View.VISIBLE);
						curWebView = wb_login;
					} else {
						// Any other link opens as an ad page. This screen stays.
						view.stopLoading();
						Intent intent = new Intent(DisplayUtils
								.getAppContext(), // 将要跳转的界面
								NewsDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						bundle.putString("type", PAGETYPE_AD);
						intent.putExtra("topnewsinfo", bundle);
						startActivity(intent);

					}
					
				}

			}
			// Returns false in every path.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is switched on again for whichever view finished.
			view.getSettings().setJavaScriptEnabled(true);

			String title = view.getTitle();
			super.onPageFinished(view, url);
			bLoadSuccess = true;
			// Only a non-empty title counts as finished. An error-page title, either the
			// no_internet string or "Webpage not available", marks the load as failed.
			if (!TextUtils.isEmpty(title)) {
				curProgress = 0;
				mLoadingUtil.hide();
				if (getString(R.string.no_internet).equals(title)
						|| "Webpage not available".equalsIgnoreCase(title)) {
					bLoadSuccess = false;
				}
				onLoadFinished(view);
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			weburl = url;
			view.getSettings().setJavaScriptEnabled(true);
			// mWebView becomes visible again only when it is the front view, so a load in it does
			// not uncover it while wb_login is shown.
			mLoadingUtil.show();
			if (curWebView == mWebView) {
				mWebView.setVisibility(View.VISIBLE);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// 加载网页失败
			mLoadingUtil.hide();
			// A later onPageFinished with a normal title sets bLoadSuccess back to true.
			bLoadSuccess = false;

			onLoadFinished(view);
		}

	}

	// Only logs. No download is started.
	private class DownloadStartListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Log.e("zb", "下载了");
		}

	}

	// When the main view has history on a non-ad page, slide-to-finish is switched off so the
	// gesture does not close the screen. mSildingFinishLayout may be null, in which case nothing
	// changes.
	private void updateAllowSlideFinish() {
		if (mSildingFinishLayout != null) {
			if (mWebView.canGoBack()) {
				if (!PAGETYPE_AD.equals(type)) {
					mSildingFinishLayout.setAllowSlide(false);
				} else {
					mSildingFinishLayout.setAllowSlide(true);
				}
			} else {
				mSildingFinishLayout.setAllowSlide(true);
			}
		}
	}

	// Shows neither error panel after success. After a failure it shows the retry panel when
	// online and the no-network panel when offline, then recomputes the buttons.
	public void onLoadFinished(WebView webView) {
		updateAllowSlideFinish();
		mLoadingUtil.hide();
		if (bLoadSuccess) {
			ll_not_network.setVisibility(View.GONE);
			ll_fail_loading.setVisibility(View.GONE);
			bPageFinished = true;

		} else {
			if (NetworkUtils.isNetworkAvailable(this)) {// 有网络但加载失败
				ll_not_network.setVisibility(View.GONE);
				ll_fail_loading.setVisibility(View.VISIBLE);
			} else {
				ll_fail_loading.setVisibility(View.GONE);
				ll_not_network.setVisibility(View.VISIBLE);
			}
		}
		// webview操作执行完成再更新一次
		updateFavorites();

	}

	/** 是否显示收藏按钮等 */
	private boolean isShowFavoriteAndshare() {
		if (bPageFinished && bLoadSuccess && !PAGETYPE_AD.equals(type)
				&& !wb_login.isShown() && !mWebView.canGoBack()) {
			return true;
		}
		return false;
	}

	// Shows both buttons without further checks and picks the star icon from isFavorite for the
	// current title and param_url.
	private void showFavoriteAndshare() {
		ll_favorite.setVisibility(View.VISIBLE);
		ll_ib_titlebar_share.setVisibility(View.VISIBLE);
		String title = getWebTitle();
		if (FavoriteDao.getInstance(this).isFavorite(title, param_url)) {
			iv_titlebar_favorite.setImageDrawable(this.getResources()
					.getDrawable(R.drawable.favorite_yes));
		} else {
			iv_titlebar_favorite.setImageDrawable(this.getResources()
					.getDrawable(R.drawable.introduce));
		}
	}

	private void updateFavorites() {
		if (!isShowFavoriteAndshare()) {
			ll_favorite.setVisibility(View.GONE);
			ll_ib_titlebar_share.setVisibility(View.GONE);
		} else {
			showFavoriteAndshare();
		}
	}

	// Saves a pending TopNewsInfo first if one is pending, then toggles the favorite. The title
	// must match the one used by isFavorite for the toggle to find the entry again.
	final void onFavorite() {
		FavoriteDao favoriteDao = FavoriteDao.getInstance(this);
		TopNewsInfo pending = getTopNewsInfo(param_url);
		if (favoriteDao.isPending()) {
			favoriteDao.savePending(pending);
			favoriteDao.setPending(false);
		}
		String title = getWebTitle();
		boolean executeFavorite = !favoriteDao.isFavorite(title,
				param_url);
		TopNewsInfo pendingInfo = favoriteDao.getPendingInfo();
		if (pendingInfo != null) {
			pendingInfo.setTopic(getWebTitle());
			pendingInfo.setUrl(param_url);
		}

		if (executeFavorite) {
			EventReporter.reportEvent(StatEvents.FAVORITE_ADD, null);
			if (favoriteDao.addFavorite(title)) {
				ToastUtil.showToast(this,getString(R.string.favor_success), Toast.LENGTH_SHORT, true);
			} else {
				ToastUtil.showToast(this,getString(R.string.favor_failed), Toast.LENGTH_SHORT, true);
			}
		} else {
			EventReporter.reportEvent(StatEvents.FAVORITE_CANCEL, null);
			favoriteDao.removeFavorite(title,
					param_url);
			ToastUtil.showToast(this,getString(R.string.cancel_success), Toast.LENGTH_SHORT, true);
		}
		showFavoriteAndshare();
	}

	// Reloads whichever view is in front and assumes success until an error arrives. Offline, it
	// only posts the notice.
	public void refreshNews(){
		mLoadingUtil.show();
		if (NetworkUtils.isNetworkAvailable(this)) {					
			if(curWebView != null){
				curWebView.reload();
				bLoadSuccess = true;
			}
		}else{
			initNotify();
		}   
	}

	private void initNotify() {
		// The Handler is bound to the calling thread's looper, so the notice runs on the UI thread
		// 200 ms later.
		new Handler().postDelayed(new NewsDetailNotifyRunnable(this), 200L);
	}

	@Override
	public void onBackPressed() {
			index = 0;
			if (curWebView == wb_login) {
				wb_login.stopLoading();
				wb_login.setVisibility(View.GONE);
				// Loading "" clears wb_login so its page does not stay active while hidden.
				wb_login.loadUrl("");
				curWebView = mWebView;

				mWebView.setVisibility(View.VISIBLE);
				ll_ib_titlebar_share.setVisibility(View.VISIBLE);
				ll_favorite.setVisibility(View.VISIBLE);
				bLoadSuccess = true;
				curUrl = news_url;
				onLoadFinished(mWebView);
			} else if (mWebView.canGoBack() && !PAGETYPE_AD.equals(type)) {
					mWebView.goBack();
			}else  {
				// count is read before the decrement, so the finish check uses the old value.
				// Example: 1 stores 0 and finishes; 3 stores 2 and does not.
				int count = PreferenceUtils.get(DisplayUtils.getAppContext(), "is_first_open_notify", 0);
				if (!BaseApplication.isAppRunning && "messageservice".equals(type)) {
					int remaining = PreferenceUtils.get(DisplayUtils.getAppContext(), "is_first_open_notify" , 0 );
					remaining --;
					if(remaining <=0 ){
						PreferenceUtils.put(DisplayUtils.getAppContext(), "is_first_open_notify", 0);
					}else{
						PreferenceUtils.put(DisplayUtils.getAppContext(), "is_first_open_notify" , remaining);
					}
				}
				if (!BaseApplication.isAppRunning &&"messageservice".equals(type)&& count<=1) {
					finish();
				}
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				super.onBackPressed();
			}
		
	}

	// Set on both WebViews. Handles full-screen video through a custom view, progress, titles and
	// the file chooser.
	private class VideoChromeClient extends WebChromeClient {

		/**
		 * 视频的容器
		 */
		private FrameLayout videoContainer;

		IX5WebChromeClient.CustomViewCallback customViewCallback;

		View customView;
		/**
		 * 视频播放时候的loading。可以自己设置。
		 */
		private View videoProgressView;
		/**
		 * 获取默认的视频封面 。
		 * */
		private Bitmap defaultVideoPoster;

		/**
		 * 显示自定义View 。
		 * */
		@Override
		public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mWebView.setVisibility(View.GONE);
			// Only one custom view at a time; a second request is refused by calling its callback
			// at once.
			if (customView != null) {
				callback.onCustomViewHidden();

			} else {
				// The video container is sized to the display as it is reported when this runs.
				int screenWidth = getWindowManager().getDefaultDisplay()
						.getWidth();
				int screenHeight = getWindowManager().getDefaultDisplay()
						.getHeight();
				videoContainer = (FrameLayout) findViewById(R.id.video_view);
				videoContainer
						.setLayoutParams(new RelativeLayout.LayoutParams(
								screenWidth, screenHeight));
				videoContainer.addView(view, new LinearLayout.LayoutParams(
						screenWidth, screenHeight));
				customView = view;
				customViewCallback = callback;
				videoContainer.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * 隐藏视频view.
		 * */
		@Override
		public void onHideCustomView() {
			// Reverses onShowCustomView. It does nothing when no custom view is showing, so a
			// repeated hide is harmless.
			if (customView != null) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				customView.setVisibility(View.GONE);
				videoContainer.removeView(customView);
				customView = null;
				videoContainer.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
				mWebView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * 需要默认播放的视频的大致的截图
		 * */
		@Override
		public Bitmap getDefaultVideoPoster() {
			return defaultVideoPoster;

		}

		/**
		 * 默认显示的视频播放界面。类似buffer。
		 * */
		@Override
		public View getVideoLoadingProgressView() {
			// Inflated on first request and reused afterwards.
			if (videoProgressView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(NewsDetailActivity.this);

				videoProgressView = inflater.inflate(
						R.layout.layout_progress, null);
			}
			return videoProgressView;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			if (progress != 100) {
				// curProgress only moves up during a load.
				if (progress >= curProgress) {
					curProgress = progress;

					int progressFinal = (int) (progress * 1.2);
					if (progressFinal >= 100 && progress >= 100) {
						progressFinal = progressFinal - 1 * 5;
					}
				}
			}
			// Reaching 50 percent hides the loading view before the page finishes.
			if (progress >= 50) {
				mLoadingUtil.hide();
			}

			super.onProgressChanged(view, progress);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
				Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public void onReceivedTitle(final WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The title becomes the share title. Its favorite and share buttons appear for the
			// main view on non-ad pages, without the checks in isShowFavoriteAndshare.
			news_title = title;
			clearTitleTail();

			if (view != wb_login && !PAGETYPE_AD.equals(type)) {
				showFavoriteAndshare();
			}
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
			// 上传图片的页面打开时都会先执行这个方法。
			NewsDetailActivity.this.uploadFile = uploadFile;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");

			startActivityForResult(
					Intent.createChooser(intent, "choose files"),
					0);
		}

	}

	// Replaces the gs_df resource text with the gs text. news_title must not be null here.
	private void clearTitleTail() {
		String sharpFlag = getString(R.string.gs_df);
		if (news_title.indexOf(sharpFlag) != -1) {
			news_title = news_title.replace(sharpFlag, getString(R.string.gs));
		}
	}

	// Removes the gs_df text entirely. Returns null when the title is null, or when mWebView is
	// gone, because the exception is caught.
	private String getWebTitle() {
		String webTitle = null;// 标题
		try {
			webTitle = mWebView.getTitle();
			if (webTitle == null) {
				webTitle = null;
			} else {
				String sharpFlag = getString(R.string.gs_df);
				if (webTitle.indexOf(sharpFlag) != -1) {
					webTitle = webTitle.replace(sharpFlag, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return webTitle;
	}

	// Builds a non-picture favorite record stamped with the current time as "yyyy-MM-dd HH:mm".
	private TopNewsInfo getTopNewsInfo(String newsUrl) {
		TopNewsInfo topNewsInfo = new TopNewsInfo();
		topNewsInfo.setUrl(newsUrl);
		topNewsInfo.setIspicnews(0);
		topNewsInfo.setMiniimg_size(0);
		long time = System.currentTimeMillis();
		topNewsInfo.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(time)));
		topNewsInfo.setTopic(getWebTitle());
		return topNewsInfo;
	}
	
	@Override
	protected void onDestroy() {
		// The view is detached from webcontent before it is destroyed. Any exception is ignored so
		// that super.onDestroy still runs.
		try {
			webcontent.removeAllViews();
			mWebView.setVisibility(View.GONE);
			mWebView.stopLoading();
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
			webcontent = null;
		}catch(Exception e){
			
		}
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the main view's history is saved and restored; wb_login's is not.
		if (mWebView != null) {
			mWebView.saveState(outState);

		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (mWebView != null) {
			mWebView.restoreState(savedInstanceState);

		}
	}
	
	// Created on first use in initTitle to read the status bar height.
	StatusBarHelper tintManager;
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
		// Both context menu callbacks go to BrowserContextMenuHelper.
		BrowserContextMenuHelper.getInstance(this).createContextMenu(menu, v, menuInfo);	
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {			
		return BrowserContextMenuHelper.getInstance(this).onItemSelected(item);
	}
	
	
}
