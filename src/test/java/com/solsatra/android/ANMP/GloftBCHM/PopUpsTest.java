/*
 * Tests the pop-up web view: PopUpsBridgeClass is the entry point the engine calls, and
 * PopUpsManager holds the web view whose client handles loads and page commands. Setup initialises
 * the pop-ups and sets their position and size, which showing uses to build the page URL. View
 * state changes reach the engine as nativeOnViewState, and a pop-up counts as visible only after
 * its page reports loaded. Updates are posted, so tests idle the main looper before checking.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import engine.EngineCalls;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopUpsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	MainActivity activity;
	File page;

	@Before
	public void start() throws Exception
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The page only needs to exist; the missing-page test uses a path with no file.
		page = folder.newFile("popup.html");
		EngineCalls.clear();
		assertTrue(PopUpsBridgeClass.InitPopUps());
		// The last two values, 200 and 100, reappear as width and height in the loaded URL.
		PopUpsBridgeClass.SetPopUpsViewSize(10, 20, 200, 100);
	}

	WebView webView()
	{
		return PopUpsManager.GetInstance().getWebView().webView;
	}

	WebViewClient client()
	{
		return shadowOf(webView()).getWebViewClient();
	}

	/** Plays the renderer: the page has loaded. */
	void finishLoad()
	{
		client().onPageFinished(webView(), shadowOf(webView()).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showLoadsThePageIntoTheRootAndReportsItVisibleOnceLoaded()
	{
		assertEquals(0, PopUpsBridgeClass.ShowPopUpsView(page.getPath(), "lang=en"));
		assertEquals("file:///" + page.getPath() + "?OS=android&width=200&height=100&lang=en", shadowOf(webView()).getLastLoadedUrl());
		// The web view sits inside a container whose parent is the activity root.
		assertTrue(webView().getParent().getParent() == activity.root);
		shadowOf(Looper.getMainLooper()).idle();
		// State 1 is reported once showing starts, and state 2 follows when the page finishes and
		// the view becomes visible.
		assertEquals("[nativeOnViewState(1)]", EngineCalls.named("nativeOnViewState").toString());

		finishLoad();
		assertEquals(View.VISIBLE, webView().getVisibility());
		assertEquals("[nativeOnViewState(1), nativeOnViewState(2)]", EngineCalls.named("nativeOnViewState").toString());
		assertTrue(PopUpsManager.IsPopupShow());

		PopUpsBridgeClass.HidePopUpsView();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, webView().getVisibility());
		// Hiding sets the view to GONE and reports state 1 again.
		assertEquals("nativeOnViewState(1)", EngineCalls.named("nativeOnViewState").get(2));
	}

	@Test
	public void aMissingPageIsReportedAndNothingShows()
	{
		// A path with no file returns 1, reports nativeOnErrorMessage(1) and leaves the view
		// hidden.
		assertEquals(1, PopUpsBridgeClass.ShowPopUpsView(new File(folder.getRoot(), "none.html").getPath(), ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[nativeOnErrorMessage(1)]", EngineCalls.named("nativeOnErrorMessage").toString());
		assertEquals(View.GONE, webView().getVisibility());
	}

	@Test
	public void hidingAPageThatHasNotLoadedReportsInvisible()
	{
		PopUpsBridgeClass.ShowPopUpsView(page.getPath(), "");
		shadowOf(Looper.getMainLooper()).idle();
		EngineCalls.clear();
		PopUpsBridgeClass.HidePopUpsView();
		shadowOf(Looper.getMainLooper()).idle();
		// Hiding before the page has loaded reports only state 1, with no state 2 in between.
		assertEquals("[nativeOnViewState(1)]", EngineCalls.named("nativeOnViewState").toString());
	}

	@Test
	public void aRebuiltWebViewStaysHiddenUntilItsOwnPageLoads()
	{
		PopUpsBridgeClass.ShowPopUpsView(page.getPath(), "");
		finishLoad();
		// Showing again rebuilds the web view, and the new one stays GONE until its own page
		// finishes, whatever the earlier load did.
		PopUpsBridgeClass.ShowPopUpsView(page.getPath(), "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, webView().getVisibility());
	}

	@Test
	public void pageCommandsAreTrackedAndActedOn()
	{
		PopUpsBridgeClass.ShowPopUpsView(page.getPath(), "");
		finishLoad();
		ShadowActivity shadow = shadowOf(activity);

		// http and https links open outside the app and leave the pop-up shown.
		assertTrue(client().shouldOverrideUrlLoading(webView(), "http://example.test/a"));
		assertEquals("http://example.test/a", shadow.getNextStartedActivity().getDataString());
		client().shouldOverrideUrlLoading(webView(), "https://example.test/b");
		assertEquals("https://example.test/b", shadow.getNextStartedActivity().getDataString());
		assertTrue(PopUpsManager.IsPopupShow());

		// The survey data is appended to the URL after the survey: prefix, giving s?x=1&id=7,
		// which opens in InGameBrowser through its url extra.
		PopUpsBridgeClass.SetDataSurvey("&id=7");
		client().shouldOverrideUrlLoading(webView(), "survey:http://example.test/s?x=1");
		Intent browser = shadow.getNextStartedActivity();
		assertEquals(InGameBrowser.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://example.test/s?x=1&id=7", browser.getStringExtra("url"));

		// An xpromo: URL opens its target outside the app and closes the pop-up.
		client().shouldOverrideUrlLoading(webView(), "xpromo:market://details?id=game");
		assertEquals("market://details?id=game", shadow.getNextStartedActivity().getDataString());
		assertFalse(PopUpsManager.IsPopupShow());

		// Each command is reported for tracking with its full URL, prefix included.
		assertEquals("[nativeOnAssetTracking(http://example.test/a), nativeOnAssetTracking(https://example.test/b), nativeOnAssetTracking(survey:http://example.test/s?x=1), "
				+ "nativeOnAssetTracking(xpromo:market://details?id=game)]", EngineCalls.named("nativeOnAssetTracking").toString());
	}

	@Test
	public void theProgressDialogShowsThenHides()
	{
		// showUrl with true shows a progress dialog with the given text, and with false dismisses
		// it; both are posted.
		PopUpsManager.GetInstance().showUrl("Loading", true);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		PopUpsManager.GetInstance().showUrl("", false);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
	}

	@Test
	public void backKeySendsTheExitEventToAShownPopUpAndHidesIt()
	{
		PopUpsBridgeClass.ShowPopUpsView(page.getPath(), "");
		finishLoad();
		WebView shown = webView();
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// The back press is passed to the shown page as a JavaScript controller event, and the
		// pop-up is hidden without finishing the activity.
		assertEquals("javascript:onControllerEvent(16, 0.000000)", shadowOf(shown).getLastLoadedUrl());
		assertFalse(PopUpsManager.IsPopupShow());

		activity.onBackPressed();
		// With no pop-up shown, back finishes the activity as usual.
		assertTrue(activity.isFinishing());
	}
}
