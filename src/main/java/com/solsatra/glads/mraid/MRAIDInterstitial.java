/*
 * Wraps one MRAIDView for a full-screen ad. The constructor builds it with no supported or native
 * features, and show adds it to the game's root at full size and raises it above the root's other
 * children.
 */
package com.solsatra.glads.mraid;

import android.content.Context;
import android.view.ViewGroup;

import com.solsatra.glads.GLAds;
import com.solsatra.glads.Utils;

/**
 * An MRAID ad over the whole game: its view fills the game's root until it closes.
 */
public class MRAIDInterstitial {
	final MRAIDView view;

	public MRAIDInterstitial(Context context, String glAdsBaseUrl, String content, String contentUrl, String baseUrl,
			Utils.AdType adType, Object viewOptions, MRAIDViewListener listener, MRAIDNativeFeatureListener nativeListener, String requestId) {
		// A null baseUrl falls back to the GLAds base URL.
		view = new MRAIDView(context, content, contentUrl, new String[0], new String[0], adType, viewOptions, listener, nativeListener,
				baseUrl != null ? baseUrl : glAdsBaseUrl);
	}

	public void show() {
		GLAds.getParentView().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.bringToFront();
	}

	public MRAIDView getMraidView() {
		return view;
	}
}
