/*
 * A popup-window client built from an ad web view client and a parent web view. Its console hook
 * just defers to the superclass.
 */
package com.solsatra.glads;

import android.webkit.ConsoleMessage;
import android.webkit.WebView;

final class GLAdWebChromeClient extends PopupWindowClient {

	GLAdWebChromeClient(AdWebViewClient webViewClient,WebView parentWebView) {
		super(webViewClient,parentWebView);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		 return super.onConsoleMessage( cm );
	 }

}
