/*
 * Polls every 10 ms on its thread until a cancel is requested or timeoutSeconds elapse; 5 means
 * 5000 ms. On timeout it cancels the full-screen load and unlocks cached full-screens. Without
 * useFallback it then calls showFullScreenInternal with callbackData. With useFallback it sets
 * state 2 and reports CODE_FULLSCREEN_CLOSED, ignoring an UnsatisfiedLinkError.
 */
package com.solsatra.glads;

final class FullScreenTimeoutTask implements Runnable {
	final int timeoutSeconds;
	final boolean useFallback;
	final String callbackData;

	FullScreenTimeoutTask(int timeoutSeconds, boolean useFallback, String callbackData) {
		this.timeoutSeconds = timeoutSeconds;
		this.useFallback = useFallback;
		this.callbackData = callbackData;
	}

	@Override
	public void run() {
		long elapsed = System.currentTimeMillis();

		while (!GLAds.cancelRequested) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			if (System.currentTimeMillis() - elapsed >= timeoutSeconds * 1000) {
				break;
			}
		}

		if (!GLAds.cancelRequested) {
			GLAdFullScreen.cancelLoad();
			GLAds.nativeCacheManagerUnlockFullScreens("");

			if (!useFallback) {
				GLAds.showFullScreenInternal(callbackData);
			} else {
				GLAds.setFullScreenAdState(2, false);

				try {
					GLAds.fullScreenAdWillNotDisplayHelper(AdErrorCodes.CODE_FULLSCREEN_CLOSED);
				} catch (UnsatisfiedLinkError e) {
				}
			}
		}
	}
}
