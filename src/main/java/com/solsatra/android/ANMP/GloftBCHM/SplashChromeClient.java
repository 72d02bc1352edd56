package com.solsatra.android.ANMP.GloftBCHM;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Chrome client for the splash screen that consumes JavaScript console output.
 */
class SplashChromeClient extends WebChromeClient {

	/**
	 * Default constructor
	 * 
	 * @param mainActivity The SplashScreenActivity that uses this client
	 */
	SplashChromeClient(SplashScreenActivity mainActivity) {
		activity = mainActivity;
	}


	/**
	 * Swallows all console messages
	 */
	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		// Javascript console is not forwarded to LogCat
		return true;
	}


	/**
	 * The SplashScreenActivity that uses this client
	 */
	final SplashScreenActivity activity;

}
