/*
 * Calls the banner page's onResume JS function, ignoring any exception.
 */
package com.solsatra.glads;

final class ResumeScriptTask implements Runnable {
	@Override
	public void run() {
		try {
			GLAdBanner.webView.loadUrl("javascript:onResume()");
		} catch (Exception e) {
		}
	}
}
