/*
 * Replaces the current banner with a new MRAID view for the given URL, added hidden to the parent
 * view. The old banner is destroyed and the shared state cleared first, so the parent holds a
 * single banner. The banner object fills two constructor arguments. Adding a view means this must
 * run on the UI thread.
 */
package com.solsatra.glads;

import android.view.View;

import com.solsatra.glads.mraid.MRAIDView;

final class BannerCreateTask implements Runnable {
	final String url;
	final MRAIDBanner banner;
	final String baseUrl;

	BannerCreateTask(String url, MRAIDBanner banner, String baseUrl) {
		this.url = url;
		this.banner = banner;
		this.baseUrl = baseUrl;
	}

	@Override
	public void run() {
		MRAIDBanner.destroyBanner();
		MRAIDBanner.clearState();
		MRAIDBanner.pendingAd = null;

		MRAIDBanner.mraidView = new MRAIDView(GLAds.getParentView().getContext(), null, url,
				MRAIDBanner.supportedFeatures, MRAIDBanner.nativeFeatures, Utils.AdType.Banner,
				MRAIDBanner.viewOptions, banner, banner, baseUrl);

		MRAIDBanner.mraidView.setLayoutParams(MRAIDBanner.layoutParams);
		MRAIDBanner.mraidView.setVisibility(View.GONE);
		GLAds.getParentView().addView(MRAIDBanner.mraidView);
	}
}
