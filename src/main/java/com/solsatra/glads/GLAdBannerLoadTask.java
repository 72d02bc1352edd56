/*
 * Loads banner content into a newly prepared web view, either inline HTML or a cached page, after
 * resetting the view timer, ids and touch tracking.
 */
package com.solsatra.glads;

final class GLAdBannerLoadTask implements Runnable {

	final String cacheId;
	final String htmlContent;

	GLAdBannerLoadTask(String cacheId, String htmlContent) {
		this.cacheId = cacheId;
		this.htmlContent = htmlContent;
	}

	//Loads the banner ad
	@Override
	public void run() {
		// This must run first because the load calls below use GLAdBanner.webView.
		GLAdBanner.prepareWebView();

		//Reset view timer
		 GLAdBanner.viewStartTime = System.currentTimeMillis();
		// Ids of -1 mean no creative is known yet, so a close before they are set logs no event.
		GLAdBanner.creativeId = -1;	
		GLAdBanner.campaignId = -1;
		GLAdBanner.locationId = -1;
		GLAdBanner.interactionTracked = false;
		GLAdBanner.touchMonitor.reset();
	      
		// An empty cacheId loads the inline HTML with the ads base URL; otherwise the cached
		// banner page for that id is loaded.
		if (cacheId.isEmpty())
			GLAdBanner.webView.loadDataWithBaseURL(GLAds.getGLAdsBaseURL(), htmlContent, "text/html", "UTF-8", null);
		else {
			String cacheURI = Utils.getCacheUri(Utils.AdType.Banner, cacheId);
			GLAdBanner.webView.loadUrl(cacheURI);
		}
	}
}
