/*
 * Handles VAST player events for a full-screen ad. On ready it sets state 1 and starts playback.
 * On error it sets state 2, reports a load error to native code and finishes. On close it finishes
 * with the rewardable flag.
 */
package com.solsatra.glads;

import android.util.Log;

import com.solsatra.glads.vast.VASTPlayer;

class VastFullScreenListener implements VASTPlayer.VASTPlayerListener {

	final VASTFullScreen fullScreen;

	VastFullScreenListener(VASTFullScreen vastFullScreen) {
		fullScreen = vastFullScreen;
	}

	@Override
	public void vastReady() {
		GLAds.setFullScreenAdState(1, false);
		GLAds.markCancelled();
		
		VASTFullScreen.player.play();
	}

	@Override
	public void vastError(final int error) {
		GLAds.setFullScreenAdState(2, false);
			
		try {
			// UnsatisfiedLinkError is caught so a missing native library does not stop the log and
			// finish below.
			GLAds.nativeFullScreenAdWillNotDisplayCallback(AdErrorCodes.CODE_LOAD_ERROR);
		} catch (UnsatisfiedLinkError e) {}
		
		Log.e(VASTFullScreen.logTag, "Unable to play VAST Document: Error: " + error);
		VASTFullScreen.finish();
	}

	@Override
	public void vastClosed() {
		VASTFullScreen.finishAd(VASTFullScreen.rewardable);
	}

}
