/*
 * Shows a web page in its own activity, started by showInGameBrowserWithUrl with the URL carried
 * as an intent extra. onCreate builds a JavaScript-enabled BrowserWebView, gives its client this
 * activity, and loads the URL. Closing, whether by the back key or closeBrowser, notifies
 * modalListener once with the current URL and lastStatus, clears it, and finishes. The public
 * statics are shared and outlive any single browser instance.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

/**
 * A full-screen web page over the game; InGameBrowserWebViewClient handles its URL commands.
 */
public class InGameBrowser extends Activity
{
	public static int languageIndex = 0;
	public static boolean interceptCallbackUrls = false;
	public static String callbackUrlPrefix = "";
	public static String rewardCheckParams = "";
	/**
	 * Reset to empty each time a browser is created, then handed to the listener on close.
	 */
	public static String lastStatus = "";
	/** Told when the browser closes, when it was opened over an ad. */
	public static ModalBrowserListener modalListener = null;

	Dialog loadingDialog = null;
	BrowserWebView webView;

	/**
	 * Implemented in native code; it is the path for passing a callback URL to the engine.
	 */
	public static native void onCallbackUrl(String url);

	public static void showInGameBrowserWithUrl(String url)
	{
		// Starts from the activity that SUtils holds; the URL travels in the "url" extra that
		// onCreate reads.
		Activity activity = SUtils.getActivity();
		activity.startActivity(new Intent(activity, InGameBrowser.class).putExtra("url", url));
	}

	public static void openExternalUrl(String url)
	{
		SUtils.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		lastStatus = "";
		webView = new BrowserWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new InGameBrowserWebViewClient(this));
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed()
	{
		closeBrowser();
	}

	void onPageLoadStarted()
	{
		// Shows at most one progress dialog: while loadingDialog is set, further page starts add
		// none.
		if (loadingDialog == null)
			loadingDialog = ProgressDialog.show(this, null, null, true);
	}

	void onPageLoadFinished()
	{
		// The dismissal is posted to the UI thread, so this method can be called from any thread.
		runOnUiThread(new DismissDialogTask(this));
	}

	void closeBrowser()
	{
		if (modalListener != null)
		{
			modalListener.onModalExit(webView.getUrl(), lastStatus);
			// Cleared so that one opening reports its exit only once, and a later browser does not
			// notify a stale listener.
			modalListener = null;
		}
		finish();
	}

	/**
	 * The market, Amazon and SKT variants all hand the URL to the system's view intent in the same
	 * way.
	 */
	void openMarketUrl(String url)
	{
		openExternalUrl(url);
	}

	void openAmazonUrl(String url)
	{
		openExternalUrl(url);
	}

	void openSktUrl(String url)
	{
		openExternalUrl(url);
	}
}
