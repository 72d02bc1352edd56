/*
 * Handles the response to a purchase request in three ways. A cancelled status records
 * InAppBilling.orderId as developer payload and starts restoring all purchases. A retryable status
 * saves state 8, resets preferences and reports an error bundle with the response code. Any other
 * status parses and verifies the purchase; if resultState is not 3, managed and subscription
 * purchases are cached and the purchase goes to GMPHelper.purchase, and if it is 3, error -1008 is
 * reported and the purchase goes to GMPUtils.processPurchase.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

import org.json.JSONException;

class PurchaseResponseHandler extends BundleHandler {
	
	final GMPHelper helper;

	PurchaseResponseHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handle(Bundle bundle) {
		ResponseStatus responsestatus = new ResponseStatus(
				bundle.getInt("a4"), bundle.getString("a5"));
		String data = bundle.getString("a7");
		String signature = bundle.getString("a8");
		if (responsestatus.isCancelled()) {
			GMPUtils gmputils = GMPUtils.getInstance();
			// The developer payload is set before restoreAll starts, so it is already in place
			// when restore responses arrive.
			GMPHelper.getInstance().setDeveloperPayload(
					InAppBilling.orderId);
			gmputils.restoreAll(InAppBillingPlugin.getActivityContext(),
					GMPHelper.getInstance().restoreListener);
		} else if (responsestatus.isRetryable()) {
			InAppBilling
					.getInstance()
					.saveState(8);
			InAppBilling.getInstance()
					.resetPreferences();
			// The response bundle is cleared and refilled as the result. Missing strings here
			// become null byte arrays, not empty ones.
			bundle.clear();
			bundle.putInt(InAppBilling.callNative(0, 12), 2);
			bundle.putByteArray(InAppBilling.callNative(0, 17),
					InAppBilling.orderId != null ? InAppBilling.orderId.getBytes()
							: null);
			bundle.putByteArray(InAppBilling.callNative(0, 20),
					InAppBilling.itemId != null ? InAppBilling.itemId.getBytes()
							: null);
			bundle.putByteArray(InAppBilling.callNative(0, 27),
					InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag
							.getBytes() : null);
			bundle.putByteArray(InAppBilling.callNative(0, 21),
					InAppBilling.pendingState != null ? InAppBilling.pendingState
							.getBytes() : null);
			String errorMessage = GMPUtils.getInstance().getErrorMessage(
					responsestatus.code);
			bundle.putByteArray(InAppBilling.callNative(0, 63),
					errorMessage != null ? errorMessage.getBytes() : null);
			// The raw response code is sent both as a number under callNative(0, 62) and, through
			// getErrorMessage, as text under callNative(0, 63).
			bundle.putInt(InAppBilling.callNative(0, 62), responsestatus.code);
			bundle.putInt(InAppBilling.callNative(0, 14), 2);
			bundle.putInt(InAppBilling.callNative(0, 13), -3);
			// Deliver the result bundle through the reflective callback
			try {
				Class.forName(InAppBilling.callNative(5, 124))
						.getMethod(InAppBilling.callNative(0, 138),
								new Class[] { android.os.Bundle.class })
						.invoke(null, new Object[] { bundle });
			} catch (Exception e) {
			}
		} else {
			try {
				Purchase purchase = new Purchase(data, signature);
				InAppBilling
						.getInstance().verifyPurchases();
				if (InAppBilling.resultState != 3) {
					// Only ids the helper's cache marks as managed or subscription go into
					// purchasesByKey. Here a later purchase replaces an earlier one with the same
					// id, unlike CacheResponseHandler.
					if (helper.isManagedProductCached(purchase
							.getProductId())
							|| helper.isSubscriptionCached(purchase
									.getProductId())) {
						GMPHelper.purchasesByKey.put(
								purchase.getProductId(), purchase);
					}
					// Every verified purchase is forwarded, whether or not it was cached above.
					GMPHelper.getInstance().purchase(purchase);
				} else {
					InAppBilling
							.getInstance().saveState(
									8);
					InAppBilling.getInstance()
							.resetPreferences();
					bundle.clear();
					bundle.putInt(InAppBilling.callNative(0, 12), 2);
					bundle.putByteArray(InAppBilling.callNative(0, 17),
							InAppBilling.orderId != null ? InAppBilling.orderId
									.getBytes() : null);
					bundle.putByteArray(InAppBilling.callNative(0, 20),
							InAppBilling.itemId != null ? InAppBilling.itemId
									.getBytes() : null);
					bundle.putByteArray(InAppBilling.callNative(0, 27),
							InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag
									.getBytes() : null);
					bundle.putByteArray(InAppBilling.callNative(0, 21),
							InAppBilling.pendingState != null ? InAppBilling.pendingState
									.getBytes() : null);
					GMPUtils gmputils = GMPUtils.getInstance();
					String errorMessage = gmputils.getErrorMessage(-1008);
					bundle.putByteArray(InAppBilling.callNative(0, 63),
							errorMessage != null ? errorMessage.getBytes() : null);
					bundle.putInt(InAppBilling.callNative(0, 62), -1008);
					// This path puts 0 under callNative(0, 14), while the retryable path puts 2.
					bundle.putInt(InAppBilling.callNative(0, 14), 0);
					bundle.putInt(InAppBilling.callNative(0, 13), -3);
					try {
						Class.forName(InAppBilling.callNative(5, 124))
								.getMethod(InAppBilling.callNative(0, 138),
										new Class[] { android.os.Bundle.class })
								.invoke(null, new Object[] { bundle });
					} catch (Exception e) {
					}
					// processPurchase is called only after the -1008 failure has been delivered.
					gmputils.processPurchase(
							InAppBillingPlugin.getActivityContext(), purchase,
							null);
				}
			} catch (JSONException e) {
			}
		}
	}
}
