/*
 * Forwards a modal browser's exit to the ad page as a javascript: call to onModalWebViewExit, with
 * the URL and status quoted as JSON strings. The script is posted to the WebView so it runs on
 * that view's thread, and errors are ignored.
 */
package com.solsatra.glads;

import android.webkit.WebView;

import com.solsatra.android.ANMP.GloftBCHM.ModalBrowserListener;

import org.json.JSONObject;

final class ModalExitListener implements ModalBrowserListener {
	final WebView webView;

	ModalExitListener(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void onModalExit(String url, String status) {
		try {
			String js = String.format("javascript:onModalWebViewExit(%s, %s);",
					JSONObject.quote(url), JSONObject.quote(status));
			webView.post(new ModalExitScriptTask(this, js));
		} catch (Exception e) {
		}
	}
}
