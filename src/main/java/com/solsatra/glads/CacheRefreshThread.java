/*
 * Refreshes the native banner cache, then the full-screen cache, then refetches both configs, all
 * on this thread.
 */
package com.solsatra.glads;

final class CacheRefreshThread extends Thread {

	@Override
	public void run() {
		GLAds.nativeCacheManagerRefreshBanners();
		GLAds.nativeCacheManagerRefreshFullScreens();
		GLAds.fetchBannerConfig();
		GLAds.fetchFullScreenConfig();
	}
}
