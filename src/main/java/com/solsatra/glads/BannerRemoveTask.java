/*
 * Detaches the banner view from the parent view, ignoring any exception.
 */
package com.solsatra.glads;

final class BannerRemoveTask implements Runnable {
	@Override
	public void run() {
		try {
			GLAds.getParentView().removeView(MRAIDBanner.mraidView);
		} catch (Exception e) {
		}
	}
}
