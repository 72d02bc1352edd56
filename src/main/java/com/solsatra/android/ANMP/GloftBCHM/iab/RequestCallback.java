package com.solsatra.android.ANMP.GloftBCHM.iab;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The validation server's answer: a JSON object whose entry under this client's key lists the
 * hashes that block a purchase. A failed request is retried later.
 */
class RequestCallback {
	final InAppBilling owner;
	final String clientKey;

	RequestCallback(InAppBilling owner, String clientKey) {
		this.owner = owner;
		this.clientKey = clientKey;
	}

	void onSuccess(String response) {
		try {
			JSONArray hashes = new JSONObject(response).getJSONArray(clientKey);
			// Locked on the set itself; readers must take the same lock.
			synchronized (owner.validHashes) {
				for (int i = 0; i < hashes.length(); i++)
					owner.validHashes.add(hashes.getString(i));
			}
		}
		catch (Exception e) {
			// A bad response or a missing client key counts as a failed request and schedules a
			// retry.
			onFailure();
		}
	}

	void onFailure() {
		new Thread(new RetryPurchaseTask(owner)).start();
	}
}
