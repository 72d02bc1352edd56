/*
 * Holds the BillingService and a responseData string for one store's flow. The final methods
 * purchase, reportStatus, handleRefresh, processSku, processItem and processOrder each forward to
 * one abstract store method. Subclasses therefore implement only the abstract set. setup and the
 * lifecycle hooks do nothing unless overridden.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.content.Intent;

/**
 * A store's billing flow. InAppBilling asks it under its own names, which lead to the store's.
 */
public abstract class BillingHelper {
	final BillingService helper;
	/**
	 * Null until a subclass sets it; getResponseData returns it unchanged.
	 */
	String responseData = null;

	public BillingHelper(BillingService service) {
		helper = service;
	}

	public abstract void onError(int type, String message);

	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void consume(String id);

	public abstract boolean queryInventory();

	public abstract boolean startPurchase(String request);

	public abstract void consumeItem(String item);

	public abstract void sendPurchaseStatus(String name);

	final void purchase(String request) { startPurchase(request); }
	final void reportStatus(int type, String message) { onError(type, message); }
	final void handleRefresh() { queryInventory(); }
	final void processSku(String id) { consume(id); }
	final void processItem(String item) { consumeItem(item); }
	final void processOrder(String name) { sendPurchaseStatus(name); }

	/** Setup starts when the helper is made. */
	void setup() {}

	String getResponseData() {
		return responseData;
	}

	void onStop() {}
	void onPause() {}
	void onResume() {}
	void onDestroy() {}
}
