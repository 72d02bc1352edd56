/*
 * Carries the fields of one ad tracking event and renders them as a JSON string. toString picks
 * one of five serializers by matching eventType against fixed codes, and each serializer writes
 * only its own subset of the fields. Every serializer swallows JSONException and returns an empty
 * string in that case. The interaction factory fills the fields for the interaction type.
 */
package com.solsatra.glads;

import org.json.JSONException;
import org.json.JSONObject;

class AdEventData {
	public int eventType;
	public String additionalParams = "0";
	public String adRequestUuid = "";
	public String adsLocation = "";
	public String cachedAdId = "";

	public int volumeLevel;
	public int volumeRecordPoint;
	public int adsInteraction;
	public int interruptReason;
	public int creativeId;
	public int campaignId;
	public int locationId;
	public int timeSpent;
	public int extraCount;
	public int gladsErrorReason;
	public double timeFromReq;
	public double timeFromDld;

	String toVolumeJson() {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("volume_level", volumeLevel);
			json.put("volume_record_point", volumeRecordPoint);
			result = json.toString();
		} catch (JSONException e) {
		}
		return result;
	}

	String toInteractionJson() {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("ads_interaction", adsInteraction);
			json.put("interrupt_reason", interruptReason);
			json.put("creative_id", creativeId);
			json.put("campaign_id", campaignId);
			json.put("location_id", locationId);
			json.put("time_spent", timeSpent);
			json.put("time_from_req", timeFromReq);
			json.put("time_from_dld", timeFromDld);
			json.put("additional_params", additionalParams);
			json.put("ad_request_uuid", adRequestUuid);
			json.put("cached_ad_id", cachedAdId);
			result = json.toString();
		} catch (JSONException e) {
		}
		return result;
	}

	String toLocationJson() {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("ads_location", adsLocation);
			json.put("ad_request_uuid", adRequestUuid);
			result = json.toString();
		} catch (JSONException e) {
		}
		return result;
	}

	String toCachedAdJson() {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("ads_location", adsLocation);
			json.put("ad_request_uuid", adRequestUuid);
			json.put("cached_ad_id", cachedAdId);
			result = json.toString();
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Writes the location, the request id, both timings and the error reason; the other fields are
	 * left out.
	 */
	String toErrorJson() {
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("ads_location", adsLocation);
			json.put("ad_request_uuid", adRequestUuid);
			json.put("time_from_req", timeFromReq);
			json.put("time_from_dld", timeFromDld);
			json.put("glads_error_reason", gladsErrorReason);
			result = json.toString();
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * An eventType that matches no case, including the default 0, gives an empty string.
	 */
	@Override
	public String toString() {
		String result = "";
		switch (eventType) {
		case 165062:
			result = toInteractionJson();
			break;
		case 209296:
			result = toVolumeJson();
			break;
		case 209318:
			result = toErrorJson();
			break;
		case 219666:
			result = toLocationJson();
			break;
		case 219672:
			result = toCachedAdJson();
			break;
		}
		return result;
	}

	/** An interaction with an ad's creative, timed from when it was seen. */
	static AdEventData interaction(int adsInteraction, int reason, int creativeId, int campaignId, int locationId, int extraCount, long since) {
		AdEventData event = new AdEventData();
		// This type makes toString use toInteractionJson; timeFromReq, timeFromDld, adRequestUuid
		// and cachedAdId stay at 0.0 or empty here.
		event.eventType = 165062;
		event.adsInteraction = adsInteraction;
		event.interruptReason = reason;
		event.creativeId = creativeId;
		event.campaignId = campaignId;
		event.locationId = locationId;
		event.extraCount = extraCount;
		event.additionalParams = "0";
		// Whole seconds since the epoch-millis value since, truncated by integer division: a since
		// 4,700 ms in the past gives 4.
		event.timeSpent = (int) ((System.currentTimeMillis() - since) / 1000);
		return event;
	}
}
