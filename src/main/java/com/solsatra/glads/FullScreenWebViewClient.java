/*
 * Web view client for the full-screen ad page that, once loading finishes, either abandons the ad
 * or marks it loaded. A failed page only releases the full-screen cache lock. An expanded MRAID
 * banner also sets state 2, reports MRAID_EXPANDED and cancels the ad.
 */
package com.solsatra.glads;

import android.graphics.Bitmap;
import android.webkit.WebView;

class FullScreenWebViewClient extends AdWebViewClient {
	
	FullScreenWebViewClient(int type) {
		super(type);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if (pageFailed) {
			GLAds.nativeCacheManagerUnlockFullScreens("");
			return;
		}
		
		if (MRAIDBanner.isExpanded()) { // Handle MRAID expanded state
			GLAds.setFullScreenAdState(2, false);
			try {
				GLAds.fullScreenAdWillNotDisplayHelper(AdErrorCodes.MRAID_EXPANDED);
			} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
			GLAds.nativeCacheManagerUnlockFullScreens("");
			GLAds.cancelFullScreenAd(false, false);
		} else { // Handle regular behavior
			// The load and visibility timers both start when the page finishes.
			GLAdFullScreen.loadedTime = System.currentTimeMillis();
			GLAdFullScreen.visibleSinceTime = System.currentTimeMillis();
			GLAdFullScreen.isLoading = false;
			// Runs JavaScript that passes the page's isBackPressed value to
			// window.Android.checkBackPressed.
			view.loadUrl("javascript:window.Android.checkBackPressed(isBackPressed)");
			super.onPageFinished(view, url);
			// If the ad was paused while loading, the page and its timers are paused right away,
			// and the view is handed to rememberPausedWebView.
			if (GLAdFullScreen.isPaused) {
				view.onPause();
				view.pauseTimers();
				GLAdFullScreen.rememberPausedWebView(view);
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
