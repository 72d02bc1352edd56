/*
 * Asks the ad server on a background thread whether an ad exists for one location, and passes the
 * answer to native code as a status number. Nothing is requested or reported while GLAds.baseUrl
 * is null.
 */
package com.solsatra.glads;

import org.json.JSONException;
import org.json.JSONObject;

final class AdAvailabilityThread extends Thread {

	final String location;

	AdAvailabilityThread(String loc) {
		location = loc;
	}

	@Override
	public void run() {
		if (GLAds.baseUrl != null) {
			// LOCATION in the check query is a placeholder and is replaced by the location string.
			// The request uses the banner timeout.
			String content = GLAds.postForm(GLAds.baseUrl + GLAds.checkQuery.replace("LOCATION", location), GLAds.getGameDeviceIdentifiers(), GLAds.bannerTimeout);
			GLAds.logInChunks(content);

			if (content != null) {
				JSONObject response = null;

				try {
					response = new JSONObject(content);
				} catch (JSONException e) { /* Invalid JSON object */ }
				if (response != null) {
					// Only the exact strings "0", "1" and "2" are passed on as those numbers. Any
					// other value, a missing field, unparseable JSON or no reply all report 0.
					// Each UnsatisfiedLinkError is swallowed, so a missing native binding does not
					// end the thread with an error.
					if (response.optString("result", "").equals("0")) {
						try {
							GLAds.nativeNotifyAdAvailable(location, 0);
						} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
					} else if (response.optString("result", "").equals("1")) {
						try {
							GLAds.nativeNotifyAdAvailable(location, 1);
						} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
					} else if (response.optString("result", "").equals("2")) {
						try {
							GLAds.nativeNotifyAdAvailable(location, 2);
						} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
					} else {
						try {
							GLAds.nativeNotifyAdAvailable(location, 0);
						} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
					}
				} else {
					try {
						GLAds.nativeNotifyAdAvailable(location, 0);
					} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
				}
			} else {
				try {
					GLAds.nativeNotifyAdAvailable(location, 0);
				} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
			}
		}
	}
}
