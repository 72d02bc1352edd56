package com.solsatra.android.ANMP.GloftBCHM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InGameBrowserWebViewClient extends WebViewClient
{

	public void onPageFinished(WebView webview, String s)
	{
		browser.onPageLoadFinished();
	}

	public void onPageStarted(WebView webview, String s, Bitmap bitmap)
	{
		browser.onPageLoadStarted();
	}

	public void onReceivedError(WebView webview, int i, String s, String s1)
	{
		browser.runOnUiThread(new ErrorDialogTask(this, webview));
	}

	public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
	{
		super.onReceivedSslError(webview, sslerrorhandler, sslerror);
	}

	// Handles the browser's custom URL schemes; returns false to let the WebView load the URL itself
	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		if(InGameBrowser.interceptCallbackUrls)
		{
			if(!s.startsWith(InGameBrowser.callbackUrlPrefix))
				return false;
			InGameBrowser.onCallbackUrl(s.replace(InGameBrowser.callbackUrlPrefix, ""));
			browser.closeBrowser();
		} else
		if(s.startsWith("exit:checkreward:"))
		{
			InGameBrowser.rewardCheckParams = s.replace("exit:checkreward:", "");
			browser.closeBrowser();
		} else
		if(s.startsWith("checkreward:"))
			InGameBrowser.rewardCheckParams = s.replace("checkreward:", "");
		else
		if(s.startsWith("play:"))
		{
			try
			{
				String s1 = s.replace("play:", "").split("[?]")[0];
				Intent intent1 = browser.getPackageManager().getLaunchIntentForPackage(s1);
				intent1.addCategory("android.intent.category.LAUNCHER");
				browser.startActivity(intent1);
			}
			catch(Exception exception1) { }
		} else
		if(s.startsWith("mailto:"))
			try
			{
				Intent intent = Intent.parseUri(s, 1);
				browser.startActivity(intent);
			}
			catch(Exception exception) { }
		else
		if(!s.startsWith("goto:"))
		{
			if(!s.equals("exit:") && !s.equals("unavailable:"))
			{
				if(s.startsWith("market://"))
					browser.openMarketUrl(s);
				else
				if(s.startsWith("amzn://"))
					browser.openAmazonUrl(s);
				else
				if(s.contains("www.amazon.com"))
				{
					String s3 = s.replaceAll("http://", "amzn://");
					browser.openAmazonUrl(s3.replaceAll("https://", "amzn://"));
				} else
				if(s.startsWith("skt:"))
					browser.openSktUrl(s.replaceAll("skt:", ""));
				else
				if(s.startsWith("link:"))
				{
					String s2 = s.replaceAll("link:", "");
					if(s2.contains("www.amazon.com"))
					{
						String s4 = s2.replaceAll("http://", "amzn://");
						browser.openAmazonUrl(s4.replaceAll("https://", "amzn://"));
					} else
					{
						InGameBrowser.openExternalUrl(s2);
					}
				} else
				if(s.contains("/redir/"))
				{
					if(!s.contains("type=SKTMARKET"))
						return false;
					webview.loadUrl(s.replaceAll("&pp=1", ""));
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

	InGameBrowserWebViewClient(InGameBrowser ingamebrowser)
	{
		super();
		browser = ingamebrowser;
	}
}
