package com.solsatra.glads;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.Date;

import org.json.JSONObject;

/**
 * The HTML banner: a web view laid on the game's root, shown once its page has loaded.
 */
final class GLAdBanner {
	static WebView webView = null;
	static AdWebViewClient webViewClient = null;
	static PopupWindow popup = null;
	/**
	 * The same object is MRAIDBanner.layoutParams, so a position set here also places the MRAID
	 * banner.
	 */
	static RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	static boolean bannerShown = false;
	static long viewStartTime = 0;
	static int creativeId = -1;
	static int campaignId = -1;
	static int locationId = -1;
	static boolean interactionTracked = false;
	static String uuid = "";
	static String location = "";
	static String cachedId = "";
	static Date requestDate = null;
	static Date responseDate = null;
	static Date failDate = null;
	static Date shownDate = null;
	static final ClickDetectionConfig clickConfig = new ClickDetectionConfig();
	static final TouchMonitor touchMonitor = new TouchMonitor(clickConfig);

	/** Loads the banner's page, from the engine's cache when it has the ad. */
	static void show(String html, String location, String cachedId, String trackingJs, String viewability) {
		// Runs on the root view's UI thread; only cachedId and html reach the load task.
		GLAds.getParentView().post(new GLAdBannerLoadTask(cachedId, html));
	}

	/** A new web view on the root, hidden until its page has loaded. */
	static void prepareWebView() {
		// An earlier web view is hidden first, directly on this thread, before the reference is
		// replaced.
		if (webView != null) {
			new GLAdBannerHideTask().run();
		}
		ViewGroup parent = GLAds.getParentView();
		webView = new WebView(parent.getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webViewClient = new AdWebViewClient(AdWebViewClient.TYPE_BANNER);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new GLAdWebChromeClient(webViewClient, webView));
		webView.setOnTouchListener(new GLAdBannerTouchListener());
		// Hidden until its page loads. bannerShown is already true, but isBannerVisible also needs
		// VISIBLE, so a loading banner is not reported as visible.
		webView.setVisibility(View.GONE);
		parent.addView(webView, layoutParams);
		bannerShown = true;
	}

	static boolean isBannerVisible() {
		// All three must hold; a hidden or still-loading banner is not visible.
		return bannerShown && webView != null && webView.getVisibility() == View.VISIBLE;
	}

	static void hideBanner() {
		GLAds.getParentView().post(new GLAdBannerHideTask());
	}

	static void destroyBanner() {
		GLAds.getParentView().post(new GLAdBannerCloseTask());
	}

	static void pause() {
		// With no web view there is nothing to pause.
		if (webView != null) {
			GLAds.getParentView().post(new GLAdBannerPauseTask());
		}
	}

	/** While a full-screen ad is up the banner waits for it to end. */
	static void resume() {
		if (webView == null) {
			return;
		}
		// While a full-screen ad is up, resuming is left to a separate thread rather than posted
		// now.
		if (GLAdFullScreen.isShowing()) {
			new WebViewResumeThread(webView).start();
		} else {
			GLAds.getParentView().post(new ResumeScriptTask());
		}
	}

	static void OnControllerEvent(int id, double value) {
		if (webView != null) {
			GLAds.getParentView().post(new GLAdBannerControllerEventTask(id, value));
		}
	}

	/** Places the banner at x, y on the root. */
	static void setPositionAndAnchor(int x, int y, int anchor) {
		// The margins change the shared params at once, even when there is no root to post the
		// relayout to.
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		if (GLAds.getParentView() != null) {
			GLAds.getParentView().post(new BannerLayoutRunnable());
		}
	}

	/** The page says which creative it shows: that starts its view time. */
	static void handleTrackEvent(String trackJson) {
		try {
			JSONObject track = new JSONObject(trackJson);
			// A missing key leaves that id at -1.
			creativeId = track.optInt("creative_id", -1);
			campaignId = track.optInt("campaign_id", -1);
			locationId = track.optInt("location_id", -1);
		} catch (Exception e) {
			// On malformed JSON the ids keep their old values, the view time is not restarted and
			// no event is sent.
			return;
		}
		// Set after the ids, so the event below carries both the new ids and the new start time.
		viewStartTime = System.currentTimeMillis();
		GLAds.trackEvent(interaction(165063, EventCodes.EVENT_NONE));
	}

	static AdEventData interaction(int adsInteraction, int reason) {
		// Every banner event carries the banner's current ids and its view start time.
		return AdEventData.interaction(adsInteraction, reason, creativeId, campaignId, locationId, 182344, viewStartTime);
	}

	static void sendClickEvent() {
		GLAds.trackEvent(interaction(165064, EventCodes.EVENT_READY));
	}

}
