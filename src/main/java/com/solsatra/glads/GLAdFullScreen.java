package com.solsatra.glads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.solsatra.android.ANMP.GloftBCHM.R;

import java.util.Date;

import org.json.JSONObject;

/**
 * The full-screen HTML ad: its own activity over the game, or, when that cannot start, views laid
 * on the game's root. The page may play a video over itself through its JavaScript interface.
 */
public class GLAdFullScreen extends Activity {
	static GLAdFullScreen activity = null;
	static RelativeLayout container = null;
	static WebView webView = null;
	static FullScreenWebViewClient webViewClient = null;
	static PopupWindow popup = null;
	static RelativeLayout videoLayout = null;
	static VideoView videoView = null;
	static boolean videoShowing = false;
	static boolean isVideoPlaying = false;
	static boolean inActivity = false;
	static volatile boolean finishPending = false;
	/** Whether the ad is up: from show until it is dismissed or cancelled. */
	static volatile boolean adShown = false;
	static boolean showFlag = false;
	static boolean launchingActivity = false;
	static int openCount = 0;
	static boolean landscape = false;
	static boolean isLoading = false;
	static boolean isPaused = false;
	static long loadedTime = 0;
	static long visibleSinceTime = 0;
	static long touchBlockStart = 0;
	static int displayState = 0;
	static boolean videoCompleted = false;
	static boolean sendVideoComplete = false;
	static int skipResumeRefresh = 0;
	static int creativeId = -1;
	static int campaignId = -1;
	static int locationId = -1;
	static String uuid = "";
	static String location = "";
	static String cachedId = "";
	static String cacheId = "";
	static String htmlContent = "";
	static String baseUrl = "";
	static Date requestDate = null;
	static Date responseDate = null;
	static Date failDate = null;
	static Date shownDate = null;
	static final ClickDetectionConfig clickConfig = new ClickDetectionConfig();
	static final TouchMonitor touchMonitor = new TouchMonitor(clickConfig);
	/** The web view that was paused while loading; resuming restarts its timers. */
	static WebView pausedWebView = null;

	static void show(String html, String location, boolean landscape, String cachedId, String trackingJs, String viewability) {
		// Kept in statics because onCreate reads htmlContent and cacheId when the activity starts.
		htmlContent = html;
		cacheId = cachedId;
		GLAdFullScreen.landscape = landscape;
		if (finishPending) {
			// A finish still pending sends the show through this thread instead of starting it
			// now.
			new GLAdFullScreenFinishThread().start();
		} else {
			showAd();
		}
	}

	static void showAd() {
		// Set before the start task is posted, so isShowing, closeAd and cancelLoad already see
		// the ad while the task waits.
		adShown = true;
		GLAds.getParentView().post(new GLAdFullScreenStartTask());
	}

	static boolean isShowing() {
		return adShown;
	}

	/** The web view, in the container, showing the ad's page once it has loaded. */
	static void createWebView(Context context) {
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webViewClient = new FullScreenWebViewClient(AdWebViewClient.TYPE_FULLSCREEN);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new GLAdWebChromeClient(webViewClient, webView));
		// The page reaches JSInterface as window.Android.
		webView.addJavascriptInterface(new JSInterface(context), "Android");
		webView.setOnTouchListener(new GLAdFullScreenTouchListener());
		webView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener());
		// container must exist before this call; onCreate and createInlineViews both set it first.
		container.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The ad over the game's root, when its activity cannot start. */
	static void createInlineViews() {
		// Inline views: from now on runOnUi posts to the root, not to the activity.
		inActivity = false;
		ViewGroup parent = GLAds.getParentView();
		container = new RelativeLayout(parent.getContext());
		parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		createWebView(parent.getContext());
	}

	static void runOnUi(Runnable task) {
		// The activity's thread is used only while it is the live ad activity; otherwise the root
		// view's queue takes the task.
		if (inActivity && activity != null) {
			activity.runOnUiThread(task);
		} else {
			GLAds.getParentView().post(task);
		}
	}

	static void closeAd() {
		// With no ad up, there is nothing to dismiss.
		if (adShown) {
			runOnUi(new GLAdFullScreenDismissTask());
		}
	}

	static void cancelLoad() {
		// With no ad up, there is nothing to clean up.
		if (adShown) {
			runOnUi(new GLAdFullScreenCleanupTask());
		}
	}

	static void OnControllerEvent(int id, double value) {
		if (webView != null) {
			runOnUi(new GLAdFullScreenControllerEventTask(id, value));
		}
	}

	static void rememberPausedWebView(WebView view) {
		pausedWebView = view;
	}

	static AdEventData interaction(int adsInteraction, int reason) {
		return AdEventData.interaction(adsInteraction, reason, creativeId, campaignId, locationId, 182345, visibleSinceTime);
	}

	/** The page closes the ad: the time it was seen is tracked. */
	static void onExit() {
		// The event carries visibleSinceTime, which gives the time the ad was seen.
		GLAds.trackEvent(interaction(165064, EventCodes.EVENT_CLOSE));
	}

	/** The player leaves for what the ad offers; coming back should not refresh the ad cache. */
	static void onAdClicked() {
		// Read on the next resume to skip one cache refresh.
		skipResumeRefresh = 1;
	}

	static void sendClickEvent() {
		GLAds.trackEvent(interaction(165064, EventCodes.EVENT_READY));
	}

	/** The page says which creative it shows. */
	static void handleTrackEvent(String trackJson) {
		try {
			JSONObject track = new JSONObject(trackJson);
			creativeId = track.optInt("creative_id", -1);
			campaignId = track.optInt("campaign_id", -1);
			locationId = track.optInt("location_id", -1);
		} catch (Exception e) {
			return;
		}
		GLAds.trackEvent(interaction(165063, EventCodes.EVENT_NONE));
	}

	/** The ad's video played to its end; tracked when the server asked for it. */
	static void onVideoComplete() {
		// Sent only when sendVideoComplete is set; otherwise the end of the video goes untracked.
		if (sendVideoComplete) {
			GLAds.trackEvent(interaction(165065, EventCodes.EVENT_NONE));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the views are made, so runOnUi calls from here on go to this activity.
		activity = this;
		inActivity = true;
		openCount++;
		// The orientation comes from the launching intent, not from the static landscape field.
		if (getIntent().getBooleanExtra("landscape", false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		container = new RelativeLayout(this);
		setContentView(container);
		createWebView(this);
		// Marks the start of the ad, so that touches right after it are ignored.
		touchMonitor.reset();
		// With no cache id, the HTML is loaded inline against baseUrl; otherwise the engine's
		// cached index.html is loaded.
		if (cacheId.isEmpty()) {
			webView.loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "UTF-8", null);
		} else {
			webView.loadUrl(Utils.getCacheUri(Utils.AdType.FullScreen, cacheId));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
		// Runs at once on the UI thread, within onPause.
		new GLAdFullScreenPauseTask().run();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		if (pausedWebView != null) {
			pausedWebView.resumeTimers();
			// Cleared after one resume, so timers are restarted only once for each pause.
			pausedWebView = null;
		}
		new KeyguardWaitThread().start();
	}

	@Override
	public void onBackPressed() {
		// Back never reaches the default Activity handling; the page or GLAds decides what
		// happens.
		JSInterface.handleBackKey();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the current instance clears the statics. An older instance destroyed after a newer
		// one was created leaves them alone.
		if (activity == this) {
			inActivity = false;
			activity = null;
		}
		new GLAdFullScreenResetThread(this).start();
	}

	/**
	 * What the ad's page calls as window.Android.
	 */
	static class JSInterface {
		/** Whether the page handles Back itself (its isBackPressed). */
		static volatile boolean pageHandlesBack = false;
		final Context context;

		JSInterface(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void checkBackPressed(String isBackPressed) {
			// Any value but "true", null included, means the page does not handle Back.
			pageHandlesBack = "true".equals(isBackPressed);
		}

		/** Plays the video over the page; skipping or ending it calls back the page's functions. */
		@JavascriptInterface
		public void playVideo(String videoUrl, String linkUrl, String clickUrl, String skipCallback, String completeCallback) {
			// The skip image is decoded on the JavaScript bridge thread; the view work goes to the
			// UI thread through runOnUi.
			VideoSetupTask task = new VideoSetupTask(this, videoUrl, linkUrl, clickUrl,
					BitmapFactory.decodeResource(context.getResources(), R.drawable.ad_skip));
			task.skipCallback = skipCallback;
			task.completeCallback = completeCallback;
			runOnUi(task);
		}

		/** Back goes to the page when it handles it, else it closes the ad. */
		static void handleBackKey() {
			if (pageHandlesBack && webView != null) {
				// Calls the page's own onBackPressed function.
				webView.loadUrl("javascript:onBackPressed()");
			} else {
				GLAds.cancelFullScreenAd();
			}
		}
	}
}
