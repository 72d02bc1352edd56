/*
 * Fetches the init query, stores its ucd field in GLAds.userCategory, then fetches both configs
 * and sets GLAds.initialized. The configs and the flag follow even when the request or JSON parse
 * fails.
 */
package com.solsatra.glads;

import org.json.JSONException;
import org.json.JSONObject;

final class UcdFetchThread extends Thread {

	@Override
	public void run() {
		String content = GLAds.postForm(GLAds.baseUrl + GLAds.initQuery, GLAds.getGameDeviceIdentifiers(), -1);

		if (content != null) {
			JSONObject response = null;
			try {
				response = new JSONObject(content);
			} catch (JSONException e) { /* Invalid JSON object */ }

			if (response != null) {
				GLAds.userCategory = response.optString("ucd", "");
			}
		}
		GLAds.fetchBannerConfig();
		GLAds.fetchFullScreenConfig();
		GLAds.initialized = true;
	}
}
