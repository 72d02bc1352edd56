/*
 * Builds and shows a new full-screen MRAID interstitial from the given content, URLs and request
 * id. It marks the full-screen as showing before construction. A fresh MRAIDFullScreen instance
 * fills two constructor arguments and is stored statically alongside the interstitial. Any
 * exception is swallowed.
 */
package com.solsatra.glads;

import com.solsatra.glads.mraid.MRAIDInterstitial;

final class InterstitialShowTask implements Runnable {
	final String content;
	final String contentUrl;
	final String baseUrl;
	final String requestId;

	InterstitialShowTask(String content, String contentUrl, String baseUrl, String requestId) {
		this.content = content;
		this.contentUrl = contentUrl;
		this.baseUrl = baseUrl;
		this.requestId = requestId;
	}

	@Override
	public void run() {
		try {
			MRAIDFullScreen.isShowing = true;
			MRAIDFullScreen.instance = new MRAIDFullScreen();
			MRAIDFullScreen.interstitial = new MRAIDInterstitial(GLAds.getParentView().getContext(), GLAds.getGLAdsBaseURL(),
					content, contentUrl, baseUrl, Utils.AdType.FullScreen,
					MRAIDFullScreen.viewOptions, MRAIDFullScreen.instance, MRAIDFullScreen.instance, requestId);
			MRAIDFullScreen.interstitial.show();
		} catch (Exception e) {
		}
	}
}
