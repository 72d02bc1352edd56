/*
 * Runs the GLAds full-screen ad flows under Robolectric: each test asks GLAds for an ad at a
 * location, then checks how it appears, what the engine is told through EngineCalls, and the state
 * GLAds reports. HTML and VAST ads only record a started activity intent, so the test builds that
 * activity itself. MRAID ads instead attach a view to the test's root. Every shown ad ends with
 * getFullScreenAdState at 2 and isInFullScreenAd false. An ad that cannot show reports
 * nativeFullScreenAdWillNotDisplayCallback with an AdErrorCodes value.
 */
package com.solsatra.glads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solsatra.glads.vast.VASTActivity;

import engine.EngineCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest extends AdsTestBase
{
	/** Shows the ad of the location and returns its activity, as Android would start it. */
	ActivityController<GLAdFullScreen> showHtmlAd(String location) throws Exception
	{
		GLAds.showFullScreenAd(location, "");
		// Showing is asynchronous and Robolectric only records the started intent, so the test
		// waits for that intent rather than for a running activity.
		Intent intent = await(() -> shadowOf(activity).getNextStartedActivity());
		assertEquals(GLAdFullScreen.class.getName(), intent.getComponent().getClassName());
		// setup() drives the activity through create, start and resume with the recorded intent,
		// so the ad's own lifecycle code runs as it would on a device.
		return Robolectric.buildActivity(GLAdFullScreen.class, intent).setup();
	}

	@Test
	public void anHtmlAdShowsInItsActivityAndItsRewardedExitClosesIt() throws Exception
	{
		ActivityController<GLAdFullScreen> ad = showHtmlAd("level_end");
		assertEquals("<html><body>fullscreen ad for level_end</body></html>", shadowOf(GLAdFullScreen.webView).getLastLoadDataWithBaseURL().data);
		assertTrue(GLAds.isInFullScreenAd());
		pageLoaded(GLAdFullScreen.webView);
		// Loading the page moves the reported state from 0 to 1. Closing later brings it to 2.
		assertEquals("[nativeFullScreenAdChangeStateCallback(0), nativeFullScreenAdChangeStateCallback(1)]",
				EngineCalls.named("nativeFullScreenAdChangeStateCallback").toString());
		assertEquals("[nativeFullScreenAdWillDisplayCallback()]", EngineCalls.named("nativeFullScreenAdWillDisplayCallback").toString());
		controllerEventWithCommaDecimals(3, 0.5);
		// The expected text fixes the format sent to the page: six decimals with a dot, so 0.5
		// arrives as 0.500000.
		assertEquals("javascript:onControllerEvent(3, 0.500000)", shadowOf(GLAdFullScreen.webView).getLastLoadedUrl());

		// The exit command carries a reward check: for gems marked delivered with 1, the engine
		// gets nativeCheckRewardCallback(gems, true) before the hide callback.
		command(GLAdFullScreen.webView, "exit:checkreward:gems:delivered:1");
		assertEquals("[nativeCheckRewardCallback(gems, true)]", EngineCalls.named("nativeCheckRewardCallback").toString());
		assertEquals("[nativeFullScreenAdWillHideCallback(true)]", EngineCalls.named("nativeFullScreenAdWillHideCallback").toString());
		assertEquals(2, GLAds.getFullScreenAdState());
		assertTrue(ad.get().isFinishing());
		assertFalse(GLAds.isInFullScreenAd());
	}

	@Test
	public void backClosesTheAdAndAClickSkipsTheNextCacheRefresh() throws Exception
	{
		ActivityController<GLAdFullScreen> ad = showHtmlAd("level_end");
		pageLoaded(GLAdFullScreen.webView);
		// A store link from the page is started as its own activity instead of loading in the ad,
		// and it sets skipResumeRefresh to 1.
		command(GLAdFullScreen.webView, "market://details?id=other.game");
		assertEquals("market://details?id=other.game", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(1, GLAdFullScreen.skipResumeRefresh);
		ad.get().onBackPressed();
		// The back press posts its closing work to the main looper, so the looper is drained
		// before the state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, GLAds.getFullScreenAdState());
		assertTrue(ad.get().isFinishing());
	}

	@Test
	public void aPageVideoPlaysOverTheAdAndItsSkipGoesBackToThePage() throws Exception
	{
		showHtmlAd("level_end");
		pageLoaded(GLAdFullScreen.webView);
		// The last two arguments name page functions. onSkip is the one expected to be called when
		// the video is skipped.
		new GLAdFullScreen.JSInterface(GLAdFullScreen.activity).playVideo("http://127.0.0.1/v.mp4", "", "", "onSkip", "onDone");
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(GLAdFullScreen.container, GLAdFullScreen.videoLayout.getParent());
		// Child 1 of the video layout is the skip control. A single ACTION_UP at (1,1) is enough
		// to trigger it, which clears videoLayout.
		View skip = GLAdFullScreen.videoLayout.getChildAt(1);
		skip.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		assertNull(GLAdFullScreen.videoLayout);
		assertEquals("javascript:onSkip()", shadowOf(GLAdFullScreen.webView).getLastLoadedUrl());
	}

	@Test
	public void withoutAnAdOrInTimeTheGameIsToldItWillNotShow() throws Exception
	{
		GLAds.showFullScreenAd("noad_level", "", true);
		// A location with no ad ends the attempt at once with NO_AD, and the state still reaches
		// 2.
		assertEquals("nativeFullScreenAdWillNotDisplayCallback(" + AdErrorCodes.NO_AD + ")", awaitEngine("nativeFullScreenAdWillNotDisplayCallback"));
		assertEquals(2, GLAds.getFullScreenAdState());

		// Cleared so the next wait sees only the second location's callback, not the NO_AD one
		// above.
		EngineCalls.clear();
		// With the timeout set to 1, the slow location's ad does not arrive in time and the game
		// gets NO_RESPONSE instead.
		GLAds.interstitialTimeout = 1;
		GLAds.showFullScreenAd("slow_level", "", true);
		assertEquals("nativeFullScreenAdWillNotDisplayCallback(" + AdErrorCodes.NO_RESPONSE + ")", awaitEngine("nativeFullScreenAdWillNotDisplayCallback"));
	}

	@Test
	public void anMraidAdCoversTheGameUntilItClosesItself() throws Exception
	{
		GLAds.showFullScreenAd("mraid_level", "");
		// The interstitial is created asynchronously, so the test waits until it exists and its
		// view has a parent, then expects that parent to be the root.
		assertSame(root, await(() -> MRAIDFullScreen.interstitial != null ? MRAIDFullScreen.interstitial.getMraidView().getParent() : null));
		assertTrue(GLAds.isInFullScreenAd());
		pageLoaded(MRAIDFullScreen.interstitial.getMraidView().getWebView());
		assertEquals(1, GLAds.getFullScreenAdState());
		View view = MRAIDFullScreen.interstitial.getMraidView();
		// An interstitial is already full screen: it ignores expand, and close closes it.
		command(MRAIDFullScreen.interstitial.getMraidView().getWebView(), "mraid://expand");
		assertEquals("default", MRAIDFullScreen.interstitial.getMraidView().getState());
		command(MRAIDFullScreen.interstitial.getMraidView().getWebView(), "mraid://close");
		assertNull(view.getParent());
		assertEquals(2, GLAds.getFullScreenAdState());
		assertFalse(GLAds.isInFullScreenAd());

		GLAds.showFullScreenAd("mraid_level", "");
		view = await(() -> MRAIDFullScreen.interstitial != null ? MRAIDFullScreen.interstitial.getMraidView() : null);
		pageLoaded(MRAIDFullScreen.interstitial.getMraidView().getWebView());
		// The back key is consumed by an open MRAID ad (true), and its close is posted, hence the
		// idle before the checks.
		assertTrue(GLAds.handleBackKey());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getParent());
		assertEquals(2, GLAds.getFullScreenAdState());
	}

	/**
	 * Same flow as showHtmlAd, but the location must resolve to a VAST video in VASTActivity.
	 */
	ActivityController<VASTActivity> showVast(String location) throws Exception
	{
		GLAds.showFullScreenAd(location, "");
		Intent intent = await(() -> shadowOf(activity).getNextStartedActivity());
		assertEquals(VASTActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(VASTActivity.class, intent).setup();
	}

	@Test
	public void aVastVideoIsTrackedFromStartToCloseAndRewards() throws Exception
	{
		ActivityController<VASTActivity> video = showVast("vast_reward");
		assertEquals(1, GLAds.getFullScreenAdState());
		// Passing null players mimics a video that prepares and plays to the end. The back press
		// then closes it with the reward earned.
		video.get().onPrepared(null);
		video.get().onCompletion(null);
		video.get().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[nativeCheckRewardCallback(gems, true)]", EngineCalls.named("nativeCheckRewardCallback").toString());
		assertEquals(2, GLAds.getFullScreenAdState());
		assertTrue(video.get().isFinishing());
		// Exactly two engine calls begin with this prefix.
		assertEquals(2, EngineCalls.named("nativeTrackEvent(165062").size());
		// Each VAST tracking hit must reach the test server. They are waited for because they are
		// sent asynchronously.
		for (String event : new String[] { "impression", "start", "complete", "close" })
			assertTrue(event, await(() -> server.requests.contains("/track/" + event) ? true : null));
	}

	@Test
	public void aVastAdClosedEarlyGivesNoReward() throws Exception
	{
		ActivityController<VASTActivity> video = showVast("vast_reward");
		video.get().onPrepared(null);
		((android.view.ViewGroup) ((android.view.ViewGroup) video.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(EngineCalls.named("nativeCheckRewardCallback").isEmpty());
		assertEquals(2, GLAds.getFullScreenAdState());
	}

	@Test
	public void aMalformedOrMedialessVastDocumentIsNotShown() throws Exception
	{
		// Both a malformed document and one without media give CODE_LOAD_ERROR, leave no
		// VASTFullScreen instance and start no activity.
		GLAds.showFullScreenAd("vast_broken", "");
		assertEquals("nativeFullScreenAdWillNotDisplayCallback(" + AdErrorCodes.CODE_LOAD_ERROR + ")", awaitEngine("nativeFullScreenAdWillNotDisplayCallback"));
		assertEquals(2, GLAds.getFullScreenAdState());
		assertNull(VASTFullScreen.instance);
		EngineCalls.clear();
		GLAds.showFullScreenAd("vast_nomedia", "");
		assertEquals("nativeFullScreenAdWillNotDisplayCallback(" + AdErrorCodes.CODE_LOAD_ERROR + ")", awaitEngine("nativeFullScreenAdWillNotDisplayCallback"));
		assertNull(VASTFullScreen.instance);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
