package com.solsatra.glads.mraid;

/** Does what an MRAID ad asks of the device. */
public interface MRAIDNativeFeatureListener {
	/**
	 * Gets the url from mraid.open() already decoded; it is null when the command has no url
	 * parameter.
	 */
	void mraidNativeFeatureOpenBrowser(String url);
}
