/*
 * Runs on its own thread to follow one redirect hop of a click URL, falling back to the URL itself
 * when no Location comes back. It opens the result externally with link: removed and reports the
 * click for the banner or full-screen ad.
 */
package com.solsatra.glads;

class RedirectFollowTask implements Runnable {
	final AdWebViewClient client;
	final String url;

	RedirectFollowTask(AdWebViewClient client, String url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public void run() {
		String resolved = client.resolveRedirect(url);
		if (resolved == null) {
			resolved = url;
		}
		client.openExternalUrl(resolved.replace("link:", ""));
		if (client.adType == AdWebViewClient.TYPE_BANNER) {
			GLAdBanner.sendClickEvent();
		}
		if (client.adType == AdWebViewClient.TYPE_FULLSCREEN) {
			GLAdFullScreen.sendClickEvent();
			GLAdFullScreen.onAdClicked();
		}
	}
}
