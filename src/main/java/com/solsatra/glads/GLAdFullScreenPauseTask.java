/*
 * Pauses the full-screen ad by calling the page's onPause() script, then pausing the web view
 * itself.
 */
package com.solsatra.glads;

final class GLAdFullScreenPauseTask implements Runnable {
	//Just pause web ad
	public void run(){
		try { 
			GLAdFullScreen.webView.loadUrl("javascript:onPause()");
			GLAdFullScreen.webView.onPause();
		}catch (Exception e){}
	}
}
