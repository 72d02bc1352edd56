/*
 * Reapplies the shared banner layout params to the banner view, if it exists.
 */
package com.solsatra.glads;

final class BannerLayoutTask implements Runnable {
	@Override
	public void run() {
		if (MRAIDBanner.mraidView != null) {
			MRAIDBanner.mraidView.setLayoutParams(MRAIDBanner.layoutParams);
		}
	}
}
