package com.solsatra.android.ANMP.GloftBCHM;

/**
 * Runs a javascript: URL on the controller's current WebView.
 */
class WebViewLoadUrlRunnable implements Runnable {

	/**
	 * Reference to the {@link PopUpViewController} that launched the thread
	 */
	final PopUpViewController popUp;
	/**
	 * The script that will be executed on the WebView
	 */
	private final String script;


	/**
	 * Default constructor
	 * 
	 * @param vc The {@link PopUpViewController} reference
	 * @param script The javascript string for the WebView to execute
	 */
	WebViewLoadUrlRunnable(PopUpViewController vc, String script) {
		this.popUp = vc;
		this.script = script;
	}

	@Override
	public void run() {
		// The WebView is read when this runs, not when it was posted, so it may have been replaced
		// by then.
		popUp.webView.loadUrl(script);
	}

}
