package com.solsatra.android.ANMP.GloftBCHM;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Forwards WebView page events to the owning PopUpViewController.
 */
class PopUpWebViewClient extends WebViewClient {

	/**
	 * Reference to the owning {@link PopUpViewController} object
	 */
	final PopUpViewController popUp;
	/**
	 * If the WebView encountered an error
	 */
	public boolean hasError;
	/**
	 * If the user made a request to exit the webview
	 */
	public boolean exitRequested;


	/**
	 * Default constructor
	 *
	 * @param vc The {@link PopUpViewController} object that references this object
	 */
	PopUpWebViewClient(PopUpViewController vc) {
		hasError = false;
		exitRequested = false;
		popUp = vc;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		popUp.handlePageFinished(this, view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap icon) {
		popUp.handlePageStarted(this, view, url, icon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		popUp.handleLoadError(this, view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return popUp.handleUrl(this, view, url);
	}

}
