package com.solsatra.android.ANMP.GloftBCHM;

import android.content.DialogInterface;

/**
 * Any button on the load-error dialog is handled the same way: record a failed page load and close
 * the browser.
 */
class PageLoadClickListener implements DialogInterface.OnClickListener {

	/**
	 * Reference to the {@link ErrorDialogTask} that owns this listener
	 */
	final ErrorDialogTask owner;

	/**
	 * Default constructor
	 * 
	 * @param owner the {@link ErrorDialogTask} that owns this listener
	 */
	PageLoadClickListener(ErrorDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InGameBrowser.lastStatus = "LoadPageFailed";
		owner.client.browser.closeBrowser();
	}

}
