/*
 * Runnable that dismisses the browser's loading dialog if present, clears the reference, requests
 * garbage collection and swallows any exception.
 */
package com.solsatra.android.ANMP.GloftBCHM;

class DismissDialogTask
	implements Runnable
{

	public void run()
	{
		try
		{
			if(browser.loadingDialog != null)
				browser.loadingDialog.dismiss();
			browser.loadingDialog = null;
			System.gc();
		}
		catch(Exception exception) { }
	}

	final InGameBrowser browser;

	DismissDialogTask(InGameBrowser browser)
	{
		super();
		this.browser = browser;
	}
}
