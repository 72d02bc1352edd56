package com.solsatra.android.ANMP.GloftBCHM;

import android.app.ProgressDialog;

/**
 * Shows or hides the progress dialog on the thread that runs this runnable.
 */
class ProgressDialogRunnable implements Runnable {

	/**
	 * Reference to the {@link PopUpsManager} that launched this thread
	 */
	final PopUpsManager manager;
	/**
	 * Whether the progress dialog is intended to be shown, or not
	 */
	final boolean show;
	/**
	 * The message to display to the user
	 */
	final String message;


	/**
	 * Default constructor
	 * 
	 * @param manager The {@link PopUpsManager} reference
	 * @param show Whether the progress dialog is intended to be shown, or not
	 * @param message The message to display to the user
	 */
	ProgressDialogRunnable(PopUpsManager manager, boolean show, String message) {
		this.manager = manager;
		this.show = show;
		this.message = message;
	}

	@Override
	public void run() {

		/**
		 * Do we have to show the dialog
		 */
		if (show) {

			// Replace the dialog if one is already shown
			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
			manager.progressDialog = new ProgressDialog(manager.activity);
			manager.progressDialog.setCancelable(false);
			manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			manager.progressDialog.setMessage(message);
			manager.progressDialog.show();
		} else {
			// Hide the dialog if one is shown
			if (manager.progressDialog != null) {
				manager.progressDialog.hide();
				manager.progressDialog = null;
			}
		}

	}

}
