/*
 * Watches a popup WebView opened for a new window. When it starts loading any URL other than
 * about:blank, that URL is parsed and handled as a click load on the original ad WebView, and the
 * popup is destroyed.
 */
package com.solsatra.glads;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PopupWebViewClient extends WebViewClient {
	final PopupWindowClient popupClient;

	PopupWebViewClient(PopupWindowClient popupClient) {
		this.popupClient = popupClient;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (!url.equals("about:blank")) {
			ParsedUrl parsed = popupClient.client.parseUrl(url);
			popupClient.client.handleLoad(popupClient.webView, parsed.url, parsed.internal);
			view.destroy();
		}
	}
}
