/*
 * Fetches a full-screen ad for a location on a background thread, then either starts the matching
 * player or reports why no ad will display. After resetting the shared GLAdFullScreen request
 * fields, it takes the offline path, the missing-base-URL path or the request path. On the request
 * path, a JSON reply with action "show" goes to MRAIDFullScreen, VASTFullScreen or GLAdFullScreen
 * according to its mraid and vast flags. When offline, or when no reply arrives, showOnFail
 * chooses between reporting through fullScreenAdWillNotDisplayHelper and falling back to
 * showFullScreenInternal. Every path calls nativeCacheManagerUnlockFullScreens, and a reply that
 * parses unlocks with its cached_id.
 */
package com.solsatra.glads;

import android.os.Build;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FullScreenLoadThread extends Thread {
	
	final String location;
	final String cachedId;
	final boolean showOnFail;
	
	FullScreenLoadThread(String loc, String id, boolean _showOnFail) {
		location = loc;
		cachedId = id;
		showOnFail = _showOnFail;
	}

	@Override
	public void run() {
		String baseUrl = GLAds.baseUrl + GLAds.fullScreenQuery;
		baseUrl = baseUrl.replace("LOCATION", location);
		GLAdFullScreen.uuid = GLAds.trackingEnabled ? SUtils.GenerateUUID() : "";
		GLAdFullScreen.location = location;
		GLAdFullScreen.cachedId = "";
		GLAdFullScreen.requestDate = null;
		GLAdFullScreen.responseDate = null;
		GLAdFullScreen.shownDate = null;
		// This is the default base URL. A features.base_url in the reply replaces it.
		GLAdFullScreen.baseUrl = GLAds.getGLAdsBaseURL();
		
		String content = "";
		// The uuid is added as a form field only when tracking is on.
		String identifiers = (GLAds.trackingEnabled) ?
				GLAds.getGameDeviceIdentifiers("&cached=" + cachedId + "&uuid=" + GLAdFullScreen.uuid) :
				GLAds.getGameDeviceIdentifiers("&cached=" + cachedId);
		// When offline, showOnFail reports NO_NETWORK and sets state 2. Without showOnFail, the
		// code falls back to showFullScreenInternal. A cancelled request only releases the cache
		// lock.
		if (!GLAds.isNetworkConnected()) {
			if (GLAds.fullScreenCancelled) {
				GLAds.nativeCacheManagerUnlockFullScreens("");
			} else {
				if (showOnFail) {
					try {
						GLAds.fullScreenAdWillNotDisplayHelper(AdErrorCodes.NO_NETWORK);
					} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
					GLAds.setFullScreenAdState(2, false);
					GLAds.nativeCacheManagerUnlockFullScreens("");
				} else {
					GLAds.showFullScreenInternal(location);
					GLAds.nativeCacheManagerUnlockFullScreens("");
				}
			}
		} else if (GLAds.baseUrl == null) {
			GLAds.setFullScreenAdState(2, false);
			GLAds.nativeCacheManagerUnlockFullScreens("");
		} else {
			if (GLAds.fullScreenCancelled) {
				GLAds.nativeCacheManagerUnlockFullScreens("");
			} else {
				GLAds.sendEventInBackground(location, GLAds.interstitialTimeout, showOnFail);
				GLAds.trackStartEvent(182345);

				String PATH = Environment.getExternalStorageDirectory() +
						"/solsatra/games/glads";
				// A non-empty savedFullScreenTag replays a stored reply. Only server replies are
				// saved, and only when fullScreenSavedOn is set.
				if (!GLAds.savedFullScreenTag.isEmpty()) {
					content = Utils.readFileAtFullPath(PATH, GLAds.savedFullScreenTag);
				} else {
					content = GLAds.postForm(baseUrl, identifiers, GLAds.interstitialTimeout);
				}

				if (content != null && !content.isEmpty() && GLAds.fullScreenSavedOn && GLAds.savedFullScreenTag.isEmpty()){
					GLAdsLOG.SaveResponse(PATH + "/fullscreen_", content);
				}

				GLAds.logInChunks(content);
				// Cancellation is checked again because fullScreenCancelled can change while the
				// blocking request runs.
				if (GLAds.fullScreenCancelled) {
					GLAds.nativeCacheManagerUnlockFullScreens("");
				} else if (content != null) {
					JSONObject response = null;
					boolean reward = false;
					try {
						response = new JSONObject(content);
					} catch (JSONException e) { /* Invalid JSON object */ }
					if (response != null) {
						GLAdFullScreen.cachedId = response.optString("cached_id", "");
						String glTrackingJs = response.optString("gl_tracking.js", "");
						GLAds.nativeCacheManagerUnlockFullScreens(GLAdFullScreen.cachedId);
						GLAdFullScreen.clickConfig.loadConfig(response);
						if (response.optString("action", "").equals("show")) {
							Utils.SaveAdTrackingData(GLAdFullScreen.cachedId, Utils.AdType.FullScreen,
									glTrackingJs);
							if (MRAIDBanner.isExpanded()) { // Handle MRAID expanded state appropriately
								// A valid reply is still refused while an MRAID banner is
								// expanded. The ad is cancelled, state 2 is set, and
								// MRAID_EXPANDED is reported.
								GLAds.markCancelled();
								GLAds.setFullScreenAdState(2, false);
								try {
									GLAds.fullScreenAdWillNotDisplayHelper(AdErrorCodes.MRAID_EXPANDED);
								} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
								GLAds.nativeCacheManagerUnlockFullScreens("");
								return;
							} else {
								GLAds.trackEndEvent(182345);
								// Only the exact value "landscape" forces landscape. Any other or
								// missing orientation gives false.
								boolean forcedlandscape = response.optString("orientation", "").equals("landscape");
								JSONObject featuresObject = response.optJSONObject("features");
								String viewability = null;

								if (featuresObject != null) {
									// optBoolean without a default yields false when
									// send_video_complete is absent.
									GLAdFullScreen.sendVideoComplete = featuresObject.optBoolean("send_video_complete");
									GLAdFullScreen.baseUrl = featuresObject.optString("base_url", GLAds.getGLAdsBaseURL());
									viewability = featuresObject.optString("viewability", "");
								} else {
									GLAdFullScreen.sendVideoComplete = false;
								}

								// Viewability is empty below API 14, and also when the reply has
								// no features object.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || viewability == null) {
									viewability = "";
								}

								if (!GLAds.fullScreenCancelled) {
									// mraid takes precedence, so a reply with both mraid and vast
									// set to "1" opens MRAIDFullScreen.
									if (response.optString("mraid", "0").equals("1")) {
										MRAIDFullScreen.show(response.optString("content", ""), location,
												forcedlandscape, GLAdFullScreen.cachedId, glTrackingJs, viewability);
									} else if (response.optString("vast", "0").equals("1")) {
                                            String currency = null;
                                            int creativeId = 0, campaignId = 0, locationId = 0;
                                            JSONObject info = response.optJSONObject("info");
                                            if (info != null) {
                                                // A missing info object or missing id keeps that id
                                                // at 0.
                                                creativeId = info.optInt("creative_id", 0);
                                                campaignId = info.optInt("campaign_id", 0);
                                                locationId = info.optInt("location_id", 0);
                                                currency = info.optString("currency", null);
                                                // A reward needs reward true and also a currency.
                                                // For example, reward true with no currency gives
                                                // false, because optString returns the null default.
                                                reward  = info.optBoolean("reward", false) && currency != null;
                                            }
                                            VASTFullScreen.show(response.optString("content", ""),
                                                    creativeId,
                                                    campaignId, locationId, reward, currency);
                                    } else {
											GLAdFullScreen.show(response.optString("content", ""), location,
                                                forcedlandscape, GLAdFullScreen.cachedId, glTrackingJs, viewability);
                                    }
									// Returning here skips the failure reporting below.
									return;
								}
							}
						}
						if (response.optString("action", "").equals("exit")
								&& response.optString("error", null) != null) {
						}
						// Reached when the reply parses but action is not "show", or when the ad
						// was cancelled just before display. Both cases report NO_AD.
						GLAds.markCancelled();
						GLAds.setFullScreenAdState(2, false);
						try {
							GLAds.fullScreenAdWillNotDisplayHelper(AdErrorCodes.NO_AD);
						} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
						GLAds.nativeCacheManagerUnlockFullScreens("");
						return;
					}
					
					// A reply that is not valid JSON reports INVALID_RESPONSE.
					GLAds.markCancelled();
					GLAds.setFullScreenAdState(2, false);
					try {
						GLAds.fullScreenAdWillNotDisplayHelper(AdErrorCodes.INVALID_RESPONSE);
					} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
					GLAds.nativeCacheManagerUnlockFullScreens("");
				} else if (!showOnFail) {
					GLAds.markCancelled();
					GLAds.showFullScreenInternal(location);
					GLAds.nativeCacheManagerUnlockFullScreens("");
				} else {
					GLAds.markCancelled();
					GLAds.setFullScreenAdState(2, false);
					try {
						GLAds.fullScreenAdWillNotDisplayHelper(AdErrorCodes.NO_RESPONSE);
					} catch (UnsatisfiedLinkError e) { /* Do nothing */ }
					GLAds.nativeCacheManagerUnlockFullScreens("");
				}
			}
		}
	}
}
