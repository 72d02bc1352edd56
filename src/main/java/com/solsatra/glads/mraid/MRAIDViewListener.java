package com.solsatra.glads.mraid;

/** Told how an MRAID ad's view changes. */
public interface MRAIDViewListener {
	/**
	 * Called once, after the first page has finished loading.
	 */
	void mraidViewLoaded(MRAIDView view);

	void mraidViewExpand(MRAIDView view);

	void mraidViewClose(MRAIDView view);
}
