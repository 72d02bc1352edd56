/*
 * Collapses the full-screen interstitial's MRAID view, ignoring any exception.
 */
package com.solsatra.glads;

final class InterstitialCloseTask implements Runnable {
	@Override
	public void run() {
		try {
			MRAIDFullScreen.interstitial.getMraidView().closeFromExpanded();
		} catch (Exception e) {
		}
	}
}
