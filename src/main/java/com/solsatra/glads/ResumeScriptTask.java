package com.solsatra.glads;

final class ResumeScriptTask implements Runnable {
	@Override
	public void run() {
		try {
			GLAdBanner.adWebView.loadUrl("javascript:onResume()");
		} catch (Exception e) {
		}
	}
}
