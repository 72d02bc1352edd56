/*
 * Calls the page's configured JS callback by loading a javascript: URL. The URL is quoted as a
 * JSON string and the config JSON is inserted as is, giving javascript:cb("u", configJson); any
 * exception is ignored.
 */
package com.solsatra.glads;

import android.webkit.WebView;

import org.json.JSONObject;

class JsCallbackTask implements Runnable {
	final ClickDetectionConfig config;
	final WebView webView;
	final String script;

	JsCallbackTask(ClickDetectionConfig config, WebView webView, String script) {
		this.config = config;
		this.webView = webView;
		this.script = script;
	}

	@Override
	public void run() {
		try {
			String js = String.format("javascript:%s(%s, %s);",
					config.jsCallbackName, JSONObject.quote(script), config.configJson);
			webView.loadUrl(js);
		} catch (Exception e) {
		}
	}
}
