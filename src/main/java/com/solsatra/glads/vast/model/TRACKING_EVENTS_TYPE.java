package com.solsatra.glads.vast.model;

/** The VAST tracking events that the player reports, by their names in the VAST document. */
public enum TRACKING_EVENTS_TYPE {
	/**
	 * Names must match the VAST event attribute exactly, case included.
	 */
	start, firstQuartile, midpoint, thirdQuartile, complete, pause, resume, skip, close
}
