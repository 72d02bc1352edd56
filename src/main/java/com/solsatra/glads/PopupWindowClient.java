/*
 * Handles new-window requests from the ad page. A window is created only when click tracking is
 * allowed now and forceWindowOpen is external. In that case a JavaScript-enabled popup WebView is
 * handed back through the message's WebViewTransport, and PopupWebViewClient reroutes its first
 * real URL. Otherwise onCreateWindow returns false, and no window opens.
 */
package com.solsatra.glads;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PopupWindowClient extends WebChromeClient {
	AdWebViewClient client;
	WebView webView;

	PopupWindowClient(AdWebViewClient client, WebView webView) {
		this.client = client;
		this.webView = webView;
	}

	private boolean openNewWindow(Message msg) {
		WebView popupView = new WebView(webView.getContext());
		popupView.getSettings().setJavaScriptEnabled(true);
		popupView.setWebViewClient(new PopupWebViewClient(this));
		WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
		transport.setWebView(popupView);
		msg.sendToTarget();
		return true;
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		ClickDetectionConfig config = client.getAdConfig();
		boolean allowed = false;

		if (config.isClickTrackingAllowed() && config.forceWindowOpen.equals("external")) {
			allowed = openNewWindow(resultMsg);
		}
		return allowed;
	}
}
