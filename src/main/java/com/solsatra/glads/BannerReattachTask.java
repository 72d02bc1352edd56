/*
 * Moves the banner view to the top of the parent's child order by removing it, when found by id,
 * and then adding it again; errors are ignored.
 */
package com.solsatra.glads;

final class BannerReattachTask implements Runnable {
	@Override
	public void run() {
		try {
			if (GLAds.getParentView().findViewById(MRAIDBanner.mraidView.getId()) != null) {
				GLAds.getParentView().removeView(MRAIDBanner.mraidView);
			}
			GLAds.getParentView().addView(MRAIDBanner.mraidView);
		} catch (Exception e) {
		}
	}
}
