/*
 * Fetches the banner configuration and then the full-screen configuration on a background thread.
 */
package com.solsatra.glads;

final class CleanupThread extends Thread {

	public void run() {
		GLAds.fetchBannerConfig();
		GLAds.fetchFullScreenConfig();
	}
}
