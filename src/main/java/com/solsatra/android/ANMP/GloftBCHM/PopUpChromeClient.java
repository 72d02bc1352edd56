package com.solsatra.android.ANMP.GloftBCHM;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Chrome client that swallows popup console messages.
 */
class PopUpChromeClient extends WebChromeClient {

	/**
	 * Reference to the owning {@link PopUpViewController} object
	 */
	final PopUpViewController popUp;


	/**
	 * Default constructor
	 * 
	 * @param vc The {@link PopUpViewController} object that references this object
	 */
	PopUpChromeClient(PopUpViewController vc) {
		popUp = vc;
	}


	@Override
	public boolean onConsoleMessage(ConsoleMessage cm) {
		// The formatted message is never used; returning true consumes the message.
		String popUpMessage = cm.message() + " -- From line " + cm.lineNumber();
		return true;
	}

}
