/*
 * WebViewClient that forwards page start and finish to the browser, posts an error dialog to the
 * UI thread on load errors, and maps custom-scheme URLs to browser actions.
 * shouldOverrideUrlLoading returns true when it consumed the URL and false to let the WebView load
 * it normally.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InGameBrowserWebViewClient extends WebViewClient
{

	public void onPageFinished(WebView webview, String url)
	{
		browser.onPageLoadFinished();
	}

	public void onPageStarted(WebView webview, String url, Bitmap favicon)
	{
		browser.onPageLoadStarted();
	}

	public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
	{
		// Posted with runOnUiThread so the dialog is built on the activity's UI thread.
		browser.runOnUiThread(new ErrorDialogTask(this, webview));
	}

	public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error)
	{
		super.onReceivedSslError(webview, handler, error);
	}

	// Handles the browser's custom URL schemes; returns false to let the WebView load the URL itself
	public boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		// In callback mode only prefixed URLs are handled, passing the text with the prefix
		// removed; all others load normally.
		if(InGameBrowser.interceptCallbackUrls)
		{
			if(!url.startsWith(InGameBrowser.callbackUrlPrefix))
				return false;
			InGameBrowser.onCallbackUrl(url.replace(InGameBrowser.callbackUrlPrefix, ""));
			browser.closeBrowser();
		} else
		if(url.startsWith("exit:checkreward:"))
		{
			// For example, exit:checkreward:id=5 stores id=5 and closes the browser; plain
			// checkreward: below stores without closing.
			InGameBrowser.rewardCheckParams = url.replace("exit:checkreward:", "");
			browser.closeBrowser();
		} else
		if(url.startsWith("checkreward:"))
			InGameBrowser.rewardCheckParams = url.replace("checkreward:", "");
		else
		if(url.startsWith("play:"))
		{
			try
			{
				// For example, play:pkg?x=1 yields pkg, whose launch intent is started; any
				// failure is swallowed.
				String packageName = url.replace("play:", "").split("[?]")[0];
				Intent launchIntent = browser.getPackageManager().getLaunchIntentForPackage(packageName);
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				browser.startActivity(launchIntent);
			}
			catch(Exception exception) { }
		} else
		if(url.startsWith("mailto:"))
			try
			{
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				browser.startActivity(intent);
			}
			catch(Exception exception) { }
		else
		if(!url.startsWith("goto:"))
		{
			// goto: URLs are consumed with no action, while exit: and unavailable: close the
			// browser.
			if(!url.equals("exit:") && !url.equals("unavailable:"))
			{
				if(url.startsWith("market://"))
					browser.openMarketUrl(url);
				else
				if(url.startsWith("amzn://"))
					browser.openAmazonUrl(url);
				else
				if(url.contains("www.amazon.com"))
				{
					browser.openAmazonUrl(url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
				} else
				if(url.startsWith("skt:"))
					browser.openSktUrl(url.replaceAll("skt:", ""));
				else
				if(url.startsWith("link:"))
				{
					String link = url.replaceAll("link:", "");
					if(link.contains("www.amazon.com"))
					{
						browser.openAmazonUrl(link.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
					} else
					{
						InGameBrowser.openExternalUrl(link);
					}
				} else
				if(url.contains("/redir/"))
				{
					// Redirects load in place, with every &pp=1 removed, only for the SKT market
					// type; other redirects go to the WebView.
					if(!url.contains("type=SKTMARKET"))
						return false;
					webview.loadUrl(url.replaceAll("&pp=1", ""));
				} else
				{
					return false;
				}
			} else
			{
				browser.closeBrowser();
			}
		}
		return true;
	}

	final InGameBrowser browser;

	InGameBrowserWebViewClient(InGameBrowser browser)
	{
		super();
		this.browser = browser;
	}
}
