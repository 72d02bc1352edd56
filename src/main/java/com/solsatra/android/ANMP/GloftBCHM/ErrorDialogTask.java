/*
 * Runnable that hides the failing WebView and shows an error alert on the browser activity, whose
 * OK button and cancel listener both receive this task.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

class ErrorDialogTask
	implements Runnable
{

	public void run()
	{
		webView.setVisibility(View.INVISIBLE);
		try
		{
			AlertDialog dialog = (new android.app.AlertDialog.Builder(client.browser)).setPositiveButton(client.browser.getString(R.string.browser_ok), new PageLoadClickListener(this)).setOnCancelListener(new PageLoadCancelListener(this)).setMessage(client.browser.getString(R.string.browser_load_error)).create();
			// Touches outside the dialog do not dismiss it, so the user must press OK or cancel.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		catch(Exception exception) { }
	}

	final InGameBrowserWebViewClient client;
	final WebView webView;

	ErrorDialogTask(InGameBrowserWebViewClient client, WebView webview)
	{
		super();
		this.client = client;
		webView = webview;
	}
}
