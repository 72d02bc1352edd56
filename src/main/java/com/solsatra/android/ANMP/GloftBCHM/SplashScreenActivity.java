package com.solsatra.android.ANMP.GloftBCHM;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The welcome page, shown from the copy SplashLaunchRunnable cached, else from welcomeUrl.
 */
public class SplashScreenActivity extends Activity
{
	/**
	 * Used when no cached copy is passed in; empty until set.
	 */
	public static String welcomeUrl = "";

	/** The engine's entry: caches and shows the welcome page on a worker thread. */
	public static void showWelcomeScreen(int language)
	{
		// A new thread for each call keeps the download off the caller's thread.
		new Thread(new SplashLaunchRunnable(language)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebChromeClient(new SplashChromeClient(this));
		webView.setOnLongClickListener(new SplashLongClickListener(this));
		setContentView(webView);
		// wasCached and filePath come from the launching intent. filePath must be absolute to form
		// a file URL.
		if (getIntent().getBooleanExtra("wasCached", false))
			webView.loadUrl("file://" + getIntent().getStringExtra("filePath"));
		else
			webView.loadUrl(welcomeUrl);
	}
}
