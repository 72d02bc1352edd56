/*
 * Parses the store's purchase JSON into order id, product id, token and payload, keeping the raw
 * text. The getters return those fields, with two names for several of them. toString gives back
 * the raw text, or JSON rebuilt from the fields. The no-argument constructor leaves every field
 * null.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store's purchase data describes it.
 */
class Purchase {
	String json = null;
	String orderId = null;
	String productId = null;
	String purchaseId = null;
	String payload = null;

	Purchase() {
	}

	Purchase(String json, String signature) throws JSONException {
		JSONObject object = new JSONObject(json);
		this.json = json;
		// optString yields "" for an absent key, so missing fields become empty strings, not null.
		orderId = object.optString("orderId");
		productId = object.optString("productId");
		purchaseId = object.optString("purchaseToken");
		payload = object.optString("developerPayload");
	}

	String getOrderId() { return orderId; }
	String getSku() { return productId; }
	String getProductId() { return productId; }
	String getPurchaseId() { return purchaseId; }
	String getToken() { return purchaseId; }
	String getPayload() { return payload; }
	String getDeveloperPayload() { return payload; }

	/** The purchase data, rebuilt from the fields when the purchase was not read from any. */
	@Override
	public String toString() {
		if (json != null)
			return json;
		// Only a Purchase made with the no-argument constructor reaches this. put with a null
		// value removes the key, so fields still null are left out.
		JSONObject object = new JSONObject();
		try {
			object.put("orderId", orderId).put("productId", productId).put("purchaseToken", purchaseId).put("developerPayload", payload);
		}
		catch (JSONException e) {
		}
		return object.toString();
	}
}
