package com.solsatra.glads;

/**
 * Reapplies the stored layout params to the banner view, if one exists.
 */
final class BannerLayoutRunnable implements Runnable {

	@Override
	public void run() {
		if (GLAdBanner.adView != null)
			GLAdBanner.adView.setLayoutParams(GLAdBanner.adLayoutParams);
	}
}
