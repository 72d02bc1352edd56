/*
 * Drives the MRAID banner through static state and one shared listener instance. show either
 * writes fresh content to a banner.html file under the app's files folder or points at the
 * engine's cached copy, then posts a task to the root view with that URL and this listener. The
 * callbacks make the view visible once loaded, bring it forward on expand and route close to
 * GLAds.hideBanner. Most other calls do nothing while no view exists.
 */
package com.solsatra.glads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.glads.mraid.MRAIDNativeFeatureListener;
import com.solsatra.glads.mraid.MRAIDView;
import com.solsatra.glads.mraid.MRAIDViewListener;

import java.io.File;
import java.util.Locale;

/**
 * The MRAID banner: an MRAIDView laid on the game's root, shown once its ad has loaded; the ad
 * may expand over the game and close.
 */
final class MRAIDBanner implements MRAIDViewListener, MRAIDNativeFeatureListener {
	static MRAIDView mraidView = null;
	static boolean isDisplayed = false;
	static String pendingAd = null;
	static String[] supportedFeatures = new String[0];
	static String[] nativeFeatures = new String[0];
	static Object viewOptions = null;
	/**
	 * The same object as GLAdBanner's layout parameters, so margins set through the HTML banner
	 * also apply here.
	 */
	static RelativeLayout.LayoutParams layoutParams = GLAdBanner.layoutParams;
	static final MRAIDBanner instance = new MRAIDBanner();

	/** The ad's page goes to a file that the view loads. */
	static void show(String content, String location, String cachedId, String trackingJs, String viewability) {
		String url;
		// An empty cachedId means there is no cached copy, so the content is kept in pendingAd and
		// written to glads/mraid/banner.html. The URL is then built from that same folder and file
		// name.
		if (cachedId.isEmpty()) {
			pendingAd = content;
			Utils.writeFile("glads/mraid", "banner.html", content);
			url = "file://" + new File(new File(Utils.getContext().getFilesDir(), "glads/mraid"), "banner.html").getPath();
		} else {
			url = Utils.getCacheUri(Utils.AdType.Banner, cachedId);
		}
		GLAds.getParentView().post(new BannerCreateTask(url, instance, GLAds.getGLAdsBaseURL()));
	}

	static void destroyBanner() {
		if (mraidView != null) {
			new BannerRemoveTask().run();
			// The removal task runs synchronously first, so later calls already see no banner.
			mraidView = null;
		}
	}

	static void clearState() {
		isDisplayed = false;
	}

	static void onBannerHidden() {
		GLAds.markAdAvailabilityChecked();
	}

	static void sendEvent(int eventType, int interaction, int reason, String params) {
		AdEventData event = new AdEventData();
		event.eventType = eventType;
		event.adsInteraction = interaction;
		event.interruptReason = reason;
		event.extraCount = 182344;
		event.additionalParams = params;
		GLAds.trackEvent(event);
	}

	static void hideBanner() {
		if (mraidView != null) {
			GLAds.getParentView().post(new BannerTeardownTask());
		}
	}

	static void closeExpandedBanner() {
		if (isExpanded()) {
			GLAds.getParentView().post(new BannerCollapseTask());
		}
	}

	/** Back closes an expanded ad. */
	static boolean handleBackKey() {
		// Returns false when nothing is expanded, so the caller can handle Back itself.
		if (!isExpanded()) {
			return false;
		}
		GLAds.getParentView().post(new BannerSendCloseTask());
		return true;
	}

	static boolean isBannerVisible() {
		return isDisplayed && mraidView != null && mraidView.getVisibility() == View.VISIBLE;
	}

	static boolean isExpanded() {
		return mraidView != null && mraidView.getState().equals("expanded");
	}

	static void pause() {
		if (mraidView != null) {
			mraidView.getWebView().onPause();
		}
	}

	static void resume() {
		if (mraidView != null) {
			mraidView.getWebView().onResume();
			GLAds.getParentView().post(new BannerReattachTask());
		}
	}

	static void setPositionAndAnchor(int x, int y, int anchor) {
		if (GLAds.getParentView() != null) {
			GLAds.getParentView().post(new BannerLayoutTask());
		}
	}

	static void OnControllerEvent(int id, double value) {
		if (mraidView != null) {
			// Locale.US keeps a dot as the decimal separator, so 0.5 becomes 0.500000 and the
			// JavaScript call stays valid.
			mraidView.getWebView().loadUrl(String.format(Locale.US, "javascript:onControllerEvent(%d, %f)", id, value));
		}
	}

	@Override
	public void mraidViewLoaded(MRAIDView view) {
		view.setVisibility(View.VISIBLE);
		isDisplayed = true;
		GLAds.markAdAvailabilityChecked();
		GLAds.setBannerState(1);
		sendEvent(165062, 165063, EventCodes.EVENT_NONE, "0");
	}

	@Override
	public void mraidViewExpand(MRAIDView view) {
		view.bringToFront();
	}

	@Override
	public void mraidViewClose(MRAIDView view) {
		GLAds.hideBanner();
	}

	@Override
	public void mraidNativeFeatureOpenBrowser(String url) {
		// Opens the link through a new banner-type client, then reports it as interaction 165064
		// with EVENT_READY, the pair GLAdBanner.sendClickEvent uses.
		new AdWebViewClient(AdWebViewClient.TYPE_BANNER).openExternalUrl(url);
		sendEvent(165062, 165064, EventCodes.EVENT_READY, "0");
	}
}
