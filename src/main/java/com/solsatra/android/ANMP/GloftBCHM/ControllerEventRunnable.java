package com.solsatra.android.ANMP.GloftBCHM;

import java.util.Locale;

/**
 * Sends the exit controller event (0x10) to the page, then hides the popup.
 */
class ControllerEventRunnable implements Runnable {

	/**
	 * Reference to the {@link PopUpViewController} that launched this thread
	 */
	final PopUpViewController popUp;


	/**
	 * Default constructor
	 * 
	 * @param vc The {@link PopUpViewController} reference
	 */
	ControllerEventRunnable(PopUpViewController vc) {
		popUp = vc;
	}

	@Override
	public void run() {
		// Locale.US keeps the number format stable; the result is
		// "javascript:onControllerEvent(16, 0.000000)".
		popUp.webView.loadUrl(String.format(Locale.US, "javascript:onControllerEvent(%d, %f)", 0x10, 0.0));
		popUp.hide();
	}

}
