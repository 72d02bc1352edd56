/*
 * A chrome client whose console-message hook only defers to the default WebChromeClient handling.
 */
package com.solsatra.glads;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class GLAdChromeClient extends WebChromeClient {
	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		 return super.onConsoleMessage( cm );
	 }
}
