package com.solsatra.glads;

import android.util.Log;

/**
 * Builds the VAST full-screen instance from captured parameters when posted as a Runnable.
 */
final class VastPlayerCreator implements Runnable {

	final String vastUrl;
	final int width;
	final int height;
	final int maxDuration;
	final boolean isLandscape;
	final String config;

	VastPlayerCreator(String vastUrl, int width, int height, int maxDuration, boolean isLandscape, String config) {
		this.vastUrl = vastUrl;
		this.width = width;
		this.height = height;
		this.maxDuration = maxDuration;
		this.isLandscape = isLandscape;
		this.config = config;
	}

	@Override
	public void run() {
		try {
			// The instance is assigned only if the constructor completes without throwing.
			VASTFullScreen.instance = new VASTFullScreen(vastUrl, width, height, maxDuration, isLandscape, config);
		} catch (Exception e) {
			Log.e("GLAds", "Could not create vast player!" + e.getMessage());
			// On failure the VAST state is reinitialized and the ad is reported as not displayed, so
			// callers are not left waiting on a player that was never built.
			VASTFullScreen.initialize();
			GLAds.setFullScreenAdState(2, false);
			GLAds.fullScreenAdWillNotDisplayHelper(AdErrorCodes.CODE_LOAD_ERROR);
		}
	}

}
