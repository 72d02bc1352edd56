package com.solsatra.glads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import adserver.AdServer;

import com.solsatra.android.ANMP.GloftBCHM.MainActivity;

import engine.EngineCalls;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the game with the ad server stand-in, and plays the ads' pages. */
public abstract class AdsTestBase
{
	AdServer server;
	ActivityController<MainActivity> controller;
	MainActivity activity;
	ViewGroup root;

	@Before
	public void start() throws Exception
	{
		server = new AdServer();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Banners are attached to this first child of the content view.
		root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Ad state is static. It is set after setup, so every test starts from these values
		// whatever the activity's start wrote.
		GLAds.bannerState = 2;
		GLAds.fullScreenAdState = 2;
		GLAds.initialized = false;
		GLAds.bannerTimeout = 10;
		GLAds.interstitialTimeout = 8;
		GLAdBanner.webView = null;
		GLAdFullScreen.adShown = false;
		GLAdFullScreen.finishPending = false;
		GLAdFullScreen.inActivity = false;
		GLAdFullScreen.activity = null;
		GLAdFullScreen.webView = null;
		MRAIDBanner.mraidView = null;
		MRAIDBanner.isDisplayed = false;
		MRAIDFullScreen.isShowing = false;
		MRAIDFullScreen.interstitial = null;
		VASTFullScreen.instance = null;
		AdWebViewClient.pageFailed = false;
		// All ad requests go to the local ad server.
		GLAds.setGLAdsBaseURL(server.url());
		EngineCalls.clear();
	}

	@After
	public void stop()
	{
		server.stop();
	}

	static <T> T await(Callable<T> found) throws Exception
	{
		T value = null;
		// Polls up to 300 times, 20 ms apart (about 6 s). The final idle runs work posted after
		// the last check.
		for (int i = 0; i < 300 && (value = found.call()) == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return value;
	}

	/** Waits for the engine's first call that starts so, and returns it. */
	static String awaitEngine(String prefix) throws Exception
	{
		return await(() -> {
			List<String> calls = EngineCalls.named(prefix);
			return calls.isEmpty() ? null : calls.get(0);
		});
	}

	/** Plays the renderer: the page in the web view has loaded. */
	static void pageLoaded(WebView webView)
	{
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageFinished(webView, "about:blank");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a controller event while the device's locale writes decimals with a comma. */
	static void controllerEventWithCommaDecimals(int id, double value)
	{
		java.util.Locale locale = java.util.Locale.getDefault();
		// GERMANY formats 0.5 as "0,5". The previous default is restored afterwards so later tests
		// format as before.
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		GLAds.OnControllerEvent(id, value);
		shadowOf(Looper.getMainLooper()).idle();
		java.util.Locale.setDefault(locale);
	}

	/** Plays the page: it navigates to the command URL. */
	static boolean command(WebView webView, String url)
	{
		// Returns whether the client took over the URL; the idle runs whatever the command posted.
		boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		shadowOf(Looper.getMainLooper()).idle();
		return handled;
	}
}
