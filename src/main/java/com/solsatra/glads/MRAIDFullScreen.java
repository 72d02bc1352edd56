/*
 * Runs the MRAID full-screen ad. show posts a task with either the raw content or the cached
 * copy's URL, reusing GLAdFullScreen's base URL and uuid. The listener callbacks report load,
 * close and link opens to GLAds. isShowing and interstitial gate the close, Back, pause, resume
 * and controller-event calls.
 */
package com.solsatra.glads;

import java.util.Locale;

import com.solsatra.glads.mraid.MRAIDInterstitial;
import com.solsatra.glads.mraid.MRAIDNativeFeatureListener;
import com.solsatra.glads.mraid.MRAIDView;
import com.solsatra.glads.mraid.MRAIDViewListener;

/**
 * The MRAID full-screen ad, over the whole game until it closes.
 */
final class MRAIDFullScreen implements MRAIDViewListener, MRAIDNativeFeatureListener {
	static volatile boolean isShowing = false;
	static MRAIDFullScreen instance = null;
	static MRAIDInterstitial interstitial = null;
	static Object viewOptions = null;

	static void show(String content, String location, boolean landscape, String cachedId, String trackingJs, String viewability) {
		// Only one of content and contentUrl is set: a non-empty cachedId sends only the cache
		// URL, and an empty one sends only the content.
		String contentUrl = cachedId.isEmpty() ? null : Utils.getCacheUri(Utils.AdType.FullScreen, cachedId);
		GLAds.getParentView().post(new InterstitialShowTask(cachedId.isEmpty() ? content : null, contentUrl,
				GLAdFullScreen.baseUrl, GLAdFullScreen.uuid));
	}

	static void closeFullScreenAd() {
		if (isShowing && interstitial != null) {
			GLAds.getParentView().post(new InterstitialCloseTask());
		}
	}

	static boolean handleBackKey() {
		if (!isShowing) {
			return false;
		}
		GLAds.cancelFullScreenAd();
		return true;
	}

	static boolean isInFullScreenAd() {
		return isShowing;
	}

	static void pause() {
		if (interstitial != null) {
			interstitial.getMraidView().getWebView().onPause();
		}
	}

	static void resume() {
		if (interstitial != null) {
			interstitial.getMraidView().getWebView().onResume();
		}
	}

	static void OnControllerEvent(int id, double value) {
		if (interstitial != null) {
			interstitial.getMraidView().getWebView().loadUrl(String.format(Locale.US, "javascript:onControllerEvent(%d, %f)", id, value));
		}
	}

	@Override
	public void mraidViewLoaded(MRAIDView view) {
		GLAds.markCancelled();
		GLAds.setFullScreenAdState(1, false);
	}

	@Override
	public void mraidViewExpand(MRAIDView view) {
	}

	/** The ad closed itself, or was closed: it leaves the game. */
	@Override
	public void mraidViewClose(MRAIDView view) {
		GLAds.getParentView().removeView(view);
		isShowing = false;
		interstitial = null;
		// The view and fields are cleared first, so isShowing is already false here. Unless GLAds
		// reports full-screen state 2, the close is then passed on through cancelFullScreenAd.
		if (GLAds.getFullScreenAdState() != 2) {
			GLAds.cancelFullScreenAd();
		}
	}

	@Override
	public void mraidNativeFeatureOpenBrowser(String url) {
		new AdWebViewClient(AdWebViewClient.TYPE_FULLSCREEN).openExternalUrl(url);
		GLAdFullScreen.sendClickEvent();
	}
}
