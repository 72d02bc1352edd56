/*
 * Hides a displayed banner: it sends a close event, clears the displayed flag, notifies and
 * destroys the banner, then ends the view's session. It does nothing without a view or when not
 * displayed, and any exception is swallowed.
 */
package com.solsatra.glads;

import com.solsatra.glads.mraid.MRAIDView;

final class BannerTeardownTask implements Runnable {
	@Override
	public void run() {
		try {
			if (MRAIDBanner.mraidView != null && MRAIDBanner.isDisplayed) {
				MRAIDBanner.sendEvent(165062, 165064, EventCodes.EVENT_CLOSE, "0");
				MRAIDBanner.isDisplayed = false;
				MRAIDBanner.onBannerHidden();
				MRAIDBanner.destroyBanner();
				if (MRAIDView.avidSession != null) {
					MRAIDBanner.mraidView.avidSession.endSession();
					MRAIDBanner.mraidView.avidSession = null;
				}
			}
		} catch (Exception e) {
		}
	}
}
