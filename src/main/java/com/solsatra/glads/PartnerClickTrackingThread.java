/*
 * Sends a GET to each partner URL in order on its own thread; a failure on one URL is ignored, and
 * the remaining URLs are still requested.
 */
package com.solsatra.glads;

import java.util.Vector;

class PartnerClickTrackingThread extends Thread {
	final Vector<String> urls;
	final ClickDetectionConfig config;

	PartnerClickTrackingThread(ClickDetectionConfig config, Vector<String> urls) {
		this.config = config;
		this.urls = urls;
	}

	public void run() {
		for (int i = 0; i < urls.size(); i++) {
			try {
				String url = urls.elementAt(i);
				Utils.doHttpGet(url, 10);
			} catch (Exception e) {
			}
		}
	}
}
