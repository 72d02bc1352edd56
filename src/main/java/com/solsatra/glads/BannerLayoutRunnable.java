/*
 * Applies GLAdBanner.layoutParams to the banner web view, if one exists.
 */
package com.solsatra.glads;

final class BannerLayoutRunnable implements Runnable {

	@Override
	public void run() {
		if (GLAdBanner.webView != null)
			GLAdBanner.webView.setLayoutParams(GLAdBanner.layoutParams);
	}
}
