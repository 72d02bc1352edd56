package com.solsatra.android.ANMP.GloftBCHM;

import android.content.DialogInterface;

/**
 * Cancelling the load-error dialog records a failed page load and then closes the browser.
 */
class PageLoadCancelListener implements DialogInterface.OnCancelListener {

	final ErrorDialogTask owner;

	/**
	 * Default constructor
	 * 
	 * @param owner The {@link ErrorDialogTask} object that owns this
	 */
	PageLoadCancelListener(ErrorDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		InGameBrowser.lastStatus = "LoadPageFailed";
		owner.client.browser.closeBrowser();
	}

}
