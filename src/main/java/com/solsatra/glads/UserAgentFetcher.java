/*
 * Checks the native methods, then reads the default user agent from a temporary WebView and stores
 * it URL-encoded in GLAds.userAgent. Any Exception is swallowed.
 */
package com.solsatra.glads;

import android.webkit.WebView;

import java.net.URLEncoder;

final class UserAgentFetcher implements Runnable {

	@Override
	public void run() {
		try {
			GLAds.nativeCheckGLAdsMethods();
			WebView webView = new WebView(Utils.getContext());
			GLAds.userAgent = URLEncoder.encode(webView.getSettings().getUserAgentString(), "UTF-8");
			webView.destroy();
		} catch (Exception e) { /* Don't crash */ }
	}
}
