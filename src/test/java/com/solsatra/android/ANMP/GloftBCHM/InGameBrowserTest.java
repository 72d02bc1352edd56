/*
 * Drives the in-game browser activity under Robolectric by calling the WebViewClient that the
 * activity installs, the way the renderer would. It then checks which activities start, which
 * engine calls are recorded and whether the browser finishes. Each test begins with open(), which
 * launches the browser through the static showInGameBrowserWithUrl entry point on a running
 * MainActivity. It then builds InGameBrowser from the intent that call produced. Several
 * InGameBrowser fields are static, so tests reset or overwrite them instead of relying on a fresh
 * instance.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import engine.EngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InGameBrowserTest
{
	MainActivity game;
	InGameBrowser browser;

	@Before
	public void open()
	{
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Engine calls are recorded globally, so they are cleared here to keep exact-list
		// assertions, such as the one in callbackUrlsGoToTheEngineAndClose, free of calls made
		// during setup.
		EngineCalls.clear();
		// The flag is static and one test turns it on, so resetting it here keeps it from carrying
		// into later tests.
		InGameBrowser.interceptCallbackUrls = false;
		InGameBrowser.showInGameBrowserWithUrl("http://example.test/offers");
		// The browser is not started directly; its intent is whatever MainActivity was asked to
		// start, so the URL extra is what the entry point put there.
		Intent intent = shadowOf(game).getNextStartedActivity();
		browser = Robolectric.buildActivity(InGameBrowser.class, intent).setup().get();
	}

	WebViewClient client()
	{
		// The client is read from the shadow WebView so tests can invoke its callbacks directly.
		return shadowOf(browser.webView).getWebViewClient();
	}

	@Test
	public void opensTheUrlShowsLoadingAndExitCloses()
	{
		assertEquals("http://example.test/offers", shadowOf(browser.webView).getLastLoadedUrl());
		client().onPageStarted(browser.webView, "http://example.test/offers", null);
		assertTrue(browser.loadingDialog.isShowing());
		client().onPageFinished(browser.webView, "http://example.test/offers");
		// The loading dialog becomes null only after the main looper has run its pending work.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(browser.loadingDialog);

		// The text after the checkreward: prefix, here id=3, is stored in the static
		// rewardCheckParams, and the URL is consumed without closing the browser.
		assertTrue(client().shouldOverrideUrlLoading(browser.webView, "checkreward:id=3"));
		assertEquals("id=3", InGameBrowser.rewardCheckParams);
		assertFalse(browser.isFinishing());
		assertTrue(client().shouldOverrideUrlLoading(browser.webView, "exit:"));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void urlCommandsOpenOtherAppsOrLoadInPlace()
	{
		assertTrue(client().shouldOverrideUrlLoading(browser.webView, "market://details?id=game"));
		assertEquals("market://details?id=game", shadowOf(browser).getNextStartedActivity().getDataString());
		// A link: URL is opened from the game activity with the prefix stripped, while the market:
		// URL above goes out from the browser unchanged.
		assertTrue(client().shouldOverrideUrlLoading(browser.webView, "link:http://example.test/out"));
		assertEquals("http://example.test/out", shadowOf(game).getNextStartedActivity().getDataString());
		// Returning false lets the WebView load a plain web URL itself, and the browser stays
		// open.
		assertFalse(client().shouldOverrideUrlLoading(browser.webView, "http://example.test/next"));
		assertFalse(browser.isFinishing());
	}

	@Test
	public void callbackUrlsGoToTheEngineAndClose()
	{
		InGameBrowser.interceptCallbackUrls = true;
		InGameBrowser.callbackUrlPrefix = "game://done?";
		// With interception on, only URLs starting with callbackUrlPrefix are taken over; others
		// still load in place.
		assertFalse(client().shouldOverrideUrlLoading(browser.webView, "http://example.test/step"));
		assertTrue(client().shouldOverrideUrlLoading(browser.webView, "game://done?result=ok"));
		// The prefix is stripped, so only result=ok reaches the engine.
		assertEquals("[onCallbackUrl(result=ok)]", EngineCalls.all().toString());
		assertTrue(browser.isFinishing());
	}

	@Test
	public void backClosesTheWayExitDoesAndTellsTheAd()
	{
		String[] exit = new String[1];
		InGameBrowser.modalListener = (url, status) -> exit[0] = url + "|" + status;
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The listener receives the current URL and an empty status, and the static field is then
		// set back to null.
		assertEquals("http://example.test/offers|", exit[0]);
		assertNull(InGameBrowser.modalListener);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void aLoadErrorShowsTheDialogWhoseOkClosesTheBrowser()
	{
		// languageIndex is static and selects the error text; the test sets 3 and restores 0
		// afterwards so other tests see the default.
		InGameBrowser.languageIndex = 3;
		client().onReceivedError(browser.webView, -2, "host lookup", "http://example.test/offers");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The page could not be loaded.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the dialog records LoadPageFailed in the static lastStatus and finishes the
		// browser.
		assertEquals("LoadPageFailed", InGameBrowser.lastStatus);
		assertTrue(browser.isFinishing());
		InGameBrowser.languageIndex = 0;

		// The next opening, over an ad, starts with an empty status.
		open();
		String[] exit = new String[1];
		InGameBrowser.modalListener = (url, status) -> exit[0] = status;
		// Closing with exit: reports the status to the listener, and after reopening it is empty
		// rather than the LoadPageFailed left by the first half.
		client().shouldOverrideUrlLoading(browser.webView, "exit:");
		assertEquals("", exit[0]);
	}
}
