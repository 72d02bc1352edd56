/*
 * Robolectric tests for banner ads, built on AdsTestBase's fresh activity, reset GLAds statics and
 * local ad server. Pages are never really rendered: the tests call the web view client's callbacks
 * by hand and idle the main looper so posted work runs. Location names steer the server's reply,
 * as the assertions show: menu gets a normal banner, noad_menu no ad, broken_menu an invalid
 * answer and mraid_menu an MRAID banner. Engine calls are checked through EngineCalls, and calls
 * stay recorded until a test clears them.
 */
package com.solsatra.glads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import engine.EngineCalls;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest extends AdsTestBase
{
	/**
	 * Waits for init to set initialized, then checks the user category it fetched.
	 */
	void initAndCache() throws Exception
	{
		GLAds.initGLAds();
		assertEquals(Boolean.TRUE, await(() -> GLAds.initialized ? true : null));
		assertEquals("standard", GLAds.userCategory);
	}

	@Test
	public void initFetchesTheUserCategoryAndCachesTheOfflineAds() throws Exception
	{
		// Empty lists leave no download running, so init's lists are still fetched.
		GLOfflineAdBannerManager.downloadBannersWithIdArray(new org.json.JSONArray(), 0);
		GLOfflineAdFullScreenManager.downloadAdFullscreenWithIdArray(new org.json.JSONArray(), 0);
		initAndCache();
		File files = activity.getFilesDir();
		// Offline ads are cached under files/glads/offline/<kind>/<id>/<id>_0.html, here for ids
		// b1 and f1.
		assertTrue(new File(files, "glads/offline/banners/b1/b1_0.html").exists());
		assertTrue(new File(files, "glads/offline/fullscreen/f1/f1_0.html").exists());
		// The saved banner timeout of 10 matches the bannerTimeout set in the base setup.
		assertEquals("10", Utils.readFile("glads", "banner.to"));
		// The first request sent is the init event, with its data after enc=1.
		assertTrue(server.requests.get(0).startsWith("/ads?event=init enc=1&data="));
	}

	@Test
	public void aBannerShowsWhenItsPageLoadsAndItsCommandsReachTheEngine() throws Exception
	{
		// Tracking is on, so the track command below reaches the engine as nativeTrackEvent calls.
		GLAds.EnabledTracking(true);
		// Position 12, 34 with anchor 0; the 34 becomes the banner's top margin.
		GLAds.setBannerPositionAndAnchor(12, 34, 0);
		GLAds.showBanner("menu", "");
		// State 0 is reported at once, before the page loads; the load leads to state 1 and the
		// exit to state 2.
		assertEquals("[nativeBannerChangeStateCallback(0)]", EngineCalls.named("nativeBannerChangeStateCallback").toString());
		// Once the server replies, the banner's web view is added directly to the activity's root
		// view.
		assertSame(root, await(() -> GLAdBanner.webView != null ? GLAdBanner.webView.getParent() : null));
		assertEquals("<html><body>banner ad for menu</body></html>", shadowOf(GLAdBanner.webView).getLastLoadDataWithBaseURL().data);
		assertEquals(34, ((RelativeLayout.LayoutParams) GLAdBanner.webView.getLayoutParams()).topMargin);
		pageLoaded(GLAdBanner.webView);
		assertTrue(GLAds.isBannerVisible());
		assertEquals(1, GLAds.getBannerState());

		// A track: command carries URL-encoded JSON and leads to two tracking events, 165062 and
		// 219666, both tagged with the banner's non-empty uuid.
		command(GLAdBanner.webView, "track:" + java.net.URLEncoder.encode("{\"creative_id\":5,\"campaign_id\":6,\"location_id\":7}", "UTF-8"));
		String event = EngineCalls.named("nativeTrackEvent(165062").get(0);
		assertTrue(event, event.contains("\"creative_id\":5") && event.contains(GLAdBanner.uuid) && !GLAdBanner.uuid.isEmpty());
		String start = EngineCalls.named("nativeTrackEvent(219666").get(0);
		assertTrue(start, start.contains("\"ads_location\":\"menu\"") && start.contains(GLAdBanner.uuid));
		// link: is handled, returning true, and the URL becomes the data of the next started
		// activity.
		assertTrue(command(GLAdBanner.webView, "link:http://example.test/offer"));
		assertEquals("http://example.test/offer", shadowOf(activity).getNextStartedActivity().getDataString());
		// modalwebview: opens the in-game browser with the URL as its url extra; the browser's
		// exit: then calls onModalWebViewExit in the banner with the JSON-escaped URL and an empty
		// string.
		command(GLAdBanner.webView, "modalwebview:http://example.test/terms");
		android.content.Intent modal = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://example.test/terms", modal.getStringExtra("url"));
		com.solsatra.android.ANMP.GloftBCHM.InGameBrowser browser = org.robolectric.Robolectric.buildActivity(
				com.solsatra.android.ANMP.GloftBCHM.InGameBrowser.class, modal).setup().get();
		android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "exit:");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("javascript:onModalWebViewExit(\"http:\\/\\/example.test\\/terms\", \"\");", shadowOf(GLAdBanner.webView).getLastLoadedUrl());
		command(GLAdBanner.webView, "goto:shop");
		assertEquals("[nativeIngameRedirectTo(shop)]", EngineCalls.named("nativeIngameRedirectTo").toString());
		// Under a German locale the value is still written as 0.500000 with a dot.
		controllerEventWithCommaDecimals(3, 0.5);
		assertEquals("javascript:onControllerEvent(3, 0.500000)", shadowOf(GLAdBanner.webView).getLastLoadedUrl());

		// Cleared, so only the exit's state report is seen.
		EngineCalls.clear();
		command(GLAdBanner.webView, "exit:");
		assertEquals("[nativeBannerChangeStateCallback(2)]", EngineCalls.named("nativeBannerChangeStateCallback").toString());
		// Exit reports state 2, drops the web view and hides the banner.
		assertNull(GLAdBanner.webView);
		assertFalse(GLAds.isBannerVisible());
	}

	@Test
	public void noAdAndAnInvalidAnswerAreReportedAsNotDisplayed() throws Exception
	{
		GLAds.showBanner("noad_menu", "");
		// No ad and an invalid answer each report their own AdErrorCodes value, and the state
		// returns to 2.
		assertEquals("nativeBannerWillNotDisplayCallback(" + AdErrorCodes.NO_AD + ")", awaitEngine("nativeBannerWillNotDisplayCallback"));
		assertEquals(2, GLAds.getBannerState());
		EngineCalls.clear();
		GLAds.showBanner("broken_menu", "");
		assertEquals("nativeBannerWillNotDisplayCallback(" + AdErrorCodes.INVALID_RESPONSE + ")", awaitEngine("nativeBannerWillNotDisplayCallback"));

		// The page fails to load: the renderer reports the error, then that it finished.
		GLAds.showBanner("menu", "");
		// The new web view is awaited, then its client is driven through start, error and finish
		// to act as a failed load.
		android.webkit.WebView page = await(() -> GLAdBanner.webView);
		android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
		client.onPageStarted(page, "about:blank", null);
		client.onReceivedError(page, -2, "offline", "about:blank");
		pageLoaded(page);
		// The error before finish keeps the banner hidden and its state at 2, even though finish
		// was called.
		assertEquals(2, GLAds.getBannerState());
		assertFalse(GLAds.isBannerVisible());
	}

	@Test
	public void withoutANetworkOrServerTheCachedOfflineBannerShows() throws Exception
	{
		initAndCache();
		// With no active network, showBanner uses the cached b1 page.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		GLAds.showBanner("menu", "");
		await(() -> GLAdBanner.webView);
		assertTrue(shadowOf(GLAdBanner.webView).getLastLoadDataWithBaseURL().data.contains("Offline b1.html"));

		// The earlier banner is dropped and the state reset to 2, so a second show can start.
		GLAdBanner.webView = null;
		GLAds.bannerState = 2;
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		// With a network but the server stopped, the request fails and the cached page is still
		// shown.
		server.stop();
		GLAds.showBanner("menu", "");
		await(() -> GLAdBanner.webView);
		assertTrue(shadowOf(GLAdBanner.webView).getLastLoadDataWithBaseURL().data.contains("Offline b1.html"));
	}

	@Test
	public void availabilityIsAskedOfTheServer() throws Exception
	{
		GLAds.checkAdAvailable("menu");
		// Availability is reported with the location: 1 for menu, 0 for noad_menu.
		assertEquals("nativeNotifyAdAvailable(menu, 1)", awaitEngine("nativeNotifyAdAvailable"));
		EngineCalls.clear();
		GLAds.checkAdAvailable("noad_menu");
		assertEquals("nativeNotifyAdAvailable(noad_menu, 0)", awaitEngine("nativeNotifyAdAvailable"));
	}

	@Test
	public void userMusicPauseAndResumeAreTracked() throws Exception
	{
		GLAds.pauseUserMusic();
		GLAds.resumeUserMusic();
		// The second resume is not reported again; one pause and one resume reach the engine, each
		// also tracked as event 209296.
		GLAds.resumeUserMusic();
		// native plus an empty string matches every native call, which is then filtered down to
		// the music callbacks.
		assertEquals("[nativePauseUserMusicCallback(), nativeResumeUserMusicCallback()]", EngineCalls.named("native" + "").stream()
				.filter(c -> c.contains("UserMusic")).collect(java.util.stream.Collectors.toList()).toString());
		assertEquals(2, EngineCalls.named("nativeTrackEvent(209296").size());
	}

	@Test
	public void theInstalledAppsThatShowAdsAreReported() throws Exception
	{
		// Of ids 101 and 5, only 101 appears in appstatus; the request may carry it plainly or
		// inside the URL-safe Base64 data parameter, so both forms are checked.
		GLAds.setInstalledETSApps(new int[] { 101, 5 });
		String status = await(() -> server.requests.stream().filter(r -> r.contains("op=appstatus")).findFirst().orElse(null));
		assertTrue(status, status.contains("&appstatus=[101]") || new String(android.util.Base64.decode(status.substring(status.indexOf("data=") + 5),
				android.util.Base64.URL_SAFE)).contains("&appstatus=[101]"));
	}

	@Test
	public void thePluginPausesAndResumesTheAds() throws Exception
	{
		// Both are set directly rather than by running init; the MRAID test below sets the same
		// two before its pause and resume.
		GLAds.initialized = true;
		GLAdFullScreen.skipResumeRefresh = 1;
		controller.pause();
		controller.resume();
		assertEquals("[nativePause(), nativeResume()]", EngineCalls.all().stream().filter(c -> c.equals("nativePause()") || c.equals("nativeResume()"))
				.collect(java.util.stream.Collectors.toList()).toString());
	}

	@Test
	public void anMraidBannerExpandsClosesOnBackAndHides() throws Exception
	{
		GLAds.showBanner("mraid_menu", "");
		// MRAID banners are held in mraidView, whose web view gets the load and command callbacks.
		View view = await(() -> MRAIDBanner.mraidView);
		assertSame(root, view.getParent());
		pageLoaded(MRAIDBanner.mraidView.getWebView());
		assertEquals(1, GLAds.getBannerState());
		assertTrue(GLAds.isBannerVisible());

		// While expanded, the banner counts as a full-screen ad, so a full-screen request is
		// refused with MRAID_EXPANDED.
		command(MRAIDBanner.mraidView.getWebView(), "mraid://expand");
		assertTrue(MRAIDBanner.isExpanded());
		assertTrue(GLAds.isInFullScreenAd());
		GLAds.showFullScreenAd("interstitial", "");
		assertEquals("nativeFullScreenAdWillNotDisplayCallback(" + AdErrorCodes.MRAID_EXPANDED + ")", awaitEngine("nativeFullScreenAdWillNotDisplayCallback"));

		// Back is consumed while expanded and collapses the banner; the looper is idled so the
		// collapse applies.
		assertTrue(GLAds.handleBackKey());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(MRAIDBanner.isExpanded());
		command(MRAIDBanner.mraidView.getWebView(), "mraid://close");
		assertEquals(2, GLAds.getBannerState());
		// The lambda stays null while the banner is displayed and then yields the view's parent,
		// so a null result means the view has been detached.
		assertNull(await(() -> MRAIDBanner.isDisplayed ? null : view.getParent()));

		// A hidden banner stays gone through a pause and resume.
		GLAds.initialized = true;
		GLAdFullScreen.skipResumeRefresh = 1;
		controller.pause();
		controller.resume();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Resume does not re-add the hidden view.
		assertNull(view.getParent());

		// Hiding an expanded banner leaves no full-screen ad behind.
		GLAds.showBanner("mraid_menu", "");
		View expanded = await(() -> MRAIDBanner.mraidView);
		pageLoaded(MRAIDBanner.mraidView.getWebView());
		command(MRAIDBanner.mraidView.getWebView(), "mraid://expand");
		// Hiding an expanded banner detaches it and clears the full-screen state, so back is no
		// longer consumed.
		GLAds.hideBanner();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(expanded.getParent());
		assertFalse(GLAds.isInFullScreenAd());
		assertFalse(GLAds.handleBackKey());
	}
}
