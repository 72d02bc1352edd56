package com.solsatra.glads;

/**
 * Feeds an ad's touches to its click detection: reset() when the ad starts (touches right after
 * are ignored), onUserTouch() for each touch (a click shortly after one counts).
 */
final class TouchMonitor {
	/**
	 * The monitor keeps no state of its own; everything is kept in the shared config.
	 */
	final ClickDetectionConfig config;

	TouchMonitor(ClickDetectionConfig config) {
		this.config = config;
	}

	void reset() {
		config.recordTouch();
	}

	void onUserTouch() {
		config.recordTimer();
	}
}
