/*
 * Fetches one banner ad for a location on a background thread, then either shows it or records why
 * it could not. The run first resets the shared GLAdBanner request fields. It then takes the
 * offline path, the missing-base-URL path or the request path. On the request path, a JSON reply
 * with action "show" goes to MRAIDBanner or GLAdBanner. Every path calls
 * nativeCacheManagerUnlockBanners: a reply that parses unlocks with its cached_id, and every other
 * outcome unlocks with an empty id.
 */
package com.solsatra.glads;

import android.os.Build;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BannerLoadThread extends Thread {
	
	final String location;
	final String cachedId;
	
	BannerLoadThread(String loc, String id) {
		location = loc;
		cachedId = id;
	}

	@Override
	public void run() {
		String baseUrl = GLAds.baseUrl + GLAds.bannerQuery;
		baseUrl = baseUrl.replace("LOCATION", location);
		// A uuid is generated only when tracking is on, and it is then also sent as a form field.
		// Otherwise it is an empty string.
		GLAdBanner.uuid = GLAds.trackingEnabled ? SUtils.GenerateUUID() : "";
		GLAdBanner.location = location;
		GLAdBanner.cachedId = "";
		GLAdBanner.requestDate = null;
		GLAdBanner.responseDate = null;
		GLAdBanner.shownDate = null;
		
		String content = "";
		String identifiers = (GLAds.trackingEnabled) ?
				GLAds.getGameDeviceIdentifiers("&cached=" + cachedId + "&uuid=" + GLAdBanner.uuid) :
				GLAds.getGameDeviceIdentifiers("&cached=" + cachedId);
		// When offline, a visible banner falls back to showBannerInternal without any request, and
		// a hidden one only releases the cache lock.
		if (!GLAds.isNetworkConnected()) {
			if (GLAds.bannerHidden) {
				GLAds.nativeCacheManagerUnlockBanners("");
			} else {
				GLAds.showBannerInternal(location);
				GLAds.nativeCacheManagerUnlockBanners("");
			}
		} else if (GLAds.baseUrl == null) {
			// Without a server URL, the banner state becomes 2 and no request is made.
			GLAds.setBannerState(2);
			GLAds.nativeCacheManagerUnlockBanners("");
		} else {
			if (GLAds.bannerHidden) {
				GLAds.nativeCacheManagerUnlockBanners("");
			} else {
				GLAds.notifyAdAvailableInBackground(location, GLAds.bannerTimeout);
				GLAds.trackStartEvent(182344);
				String PATH = Environment.getExternalStorageDirectory() +
						"/solsatra/games/glads";
				// A non-empty savedBannerTag replays a stored reply from external storage instead
				// of asking the server. Only server replies are saved, and only when bannerSavedOn
				// is set, so a replayed reply is never written back.
				if (!GLAds.savedBannerTag.isEmpty()) {
					content = Utils.readFileAtFullPath(PATH, GLAds.savedBannerTag);
				} else {
					content = GLAds.postForm(baseUrl, identifiers, GLAds.bannerTimeout);
				}

				if (content != null && !content.isEmpty() && GLAds.bannerSavedOn && GLAds.savedBannerTag.isEmpty()){
					GLAdsLOG.SaveResponse(PATH + "/banner_", content);
				}

				GLAds.logInChunks(content);
				// bannerHidden is checked again here because it can change while the blocking
				// request runs.
				if (GLAds.bannerHidden) {
					GLAds.nativeCacheManagerUnlockBanners("");
				} else if (content != null) {
					JSONObject response = null;
					try {
						response = new JSONObject(content);
					} catch (JSONException e) { /* Invalid JSON object */ }
					if (response != null) {
						GLAdBanner.cachedId = response.optString("cached_id", "");
						String glTrackingJs = response.optString("gl_tracking.js", "");
						GLAds.nativeCacheManagerUnlockBanners(GLAdBanner.cachedId);
						GLAdBanner.clickConfig.loadConfig(response);
						if (response.optString("action", "").equals("show")) {
							Utils.SaveAdTrackingData(GLAdBanner.cachedId, Utils.AdType.Banner,
									glTrackingJs);
							GLAds.trackEndEvent(182344);
							JSONObject featuresObject = response.optJSONObject("features");
							String viewability = null;
							if (featuresObject != null) {
								viewability = featuresObject.optString("viewability", "");
							}
							// Viewability is forced to an empty string below API 14, and whenever
							// the reply has no features object.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || viewability == null) {
								viewability = "";
							}
							if (!GLAds.bannerHidden) {
								if (response.optString("mraid", "0").equals("1")) {
									MRAIDBanner.show(response.optString("content", ""), location, GLAdBanner.cachedId, glTrackingJs, viewability);
								} else {
									GLAdBanner.show(response.optString("content", ""), location, GLAdBanner.cachedId, glTrackingJs, viewability);
								}
								return;
							}
						}
						if (response.optString("action", "").equals("exit")
								&& response.optString("error", null) != null) {
						}
						// Reached when the reply parses but does not lead to a shown banner,
						// either because action is not "show" or because the banner was hidden.
						// This case is recorded as NO_AD.
						GLAds.markAdAvailabilityChecked();
						GLAds.bannerReason = AdErrorCodes.NO_AD;
						GLAds.setBannerState(2);
						GLAds.nativeCacheManagerUnlockBanners("");
						return;
					}
					// A reply that is not valid JSON is recorded as INVALID_RESPONSE.
					GLAds.markAdAvailabilityChecked();
					GLAds.bannerReason = AdErrorCodes.INVALID_RESPONSE;
					GLAds.setBannerState(2);
					GLAds.nativeCacheManagerUnlockBanners("");
				} else {
					// When no reply arrives, the code falls back to showBannerInternal instead of
					// setting a failure state.
					GLAds.markAdAvailabilityChecked();
					GLAds.showBannerInternal(location);
					GLAds.nativeCacheManagerUnlockBanners("");
				}
			}
		}
	}
}
