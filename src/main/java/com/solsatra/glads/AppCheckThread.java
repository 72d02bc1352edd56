/*
 * Sends the server the subset of knownApps that it also lists. The appcheck reply is parsed into
 * an id set and intersected with knownApps, and the result is posted as appstatus.
 * GLAds.etsAppsSent is cleared at the end in every case.
 */
package com.solsatra.glads;

import java.util.HashSet;
import java.util.Set;

final class AppCheckThread extends Thread {

	final Set knownApps;

	AppCheckThread(Set _knownApps) {
		knownApps  = _knownApps;
	}

	@Override
	public void run() {
		String baseUrl = GLAds.getGLAdsBaseURL() + "?op=appcheck";
		// The base URL may not be known yet; wait once and retry
		if (baseUrl.equals("?op=appcheck")) {
			try {
				Thread.sleep(2000);
			} catch (Exception e) { }
			baseUrl = GLAds.getGLAdsBaseURL() + "?op=appcheck";
		}

		String content = GLAds.postForm(baseUrl, GLAds.getGameDeviceIdentifiers(), -1);

		if (content != null) {
			Set newApps = GLAds.parseIdSet(content);
			// The set is copied first so that retainAll leaves the caller's set untouched. For
			// example, known {a,b,c} and server {b,d} give {b}.
			Set appsWithGLAds = new HashSet(knownApps);
			appsWithGLAds.retainAll(newApps);
			GLAds.postForm(GLAds.getGLAdsBaseURL() + "?op=appstatus", GLAds.getGameDeviceIdentifiers("&appstatus=" + GLAds.idSetToString(appsWithGLAds)), -1);
		}
		GLAds.etsAppsSent.set(false);
	}
}
