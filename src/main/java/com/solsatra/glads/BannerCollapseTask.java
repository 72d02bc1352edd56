/*
 * Collapses the expanded banner MRAID view, ignoring any exception.
 */
package com.solsatra.glads;

final class BannerCollapseTask implements Runnable {
	@Override
	public void run() {
		try {
			MRAIDBanner.mraidView.closeFromExpanded();
		} catch (Exception e) {
		}
	}
}
