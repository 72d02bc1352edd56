/*
 * Tells the banner page to pause by calling its onPause() script, ignoring any exception.
 */
package com.solsatra.glads;

final class GLAdBannerPauseTask implements Runnable {
	// Just pauses banner
	public void run(){
		try { GLAdBanner.webView.loadUrl("javascript:onPause()"); }
		catch ( Exception e ) { }
	}
}
