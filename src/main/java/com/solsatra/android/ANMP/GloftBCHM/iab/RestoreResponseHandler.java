/*
 * Handles one restored purchase. On success it parses the purchase, looks up its stored id and
 * verifies purchases; a resultState of 3 sends the purchase to GMPUtils.processPurchase. Otherwise
 * a stored id equal to helper.developerPayload is matched once: it is reported as completed (type
 * 6) for a managed product, or re-submitted when unavailable and carrying a developer payload. A
 * failed status saves state 8, resets preferences and reports an error bundle with the response
 * code.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;
import android.text.TextUtils;

class RestoreResponseHandler extends BundleHandler {

	final GMPHelper helper;

	RestoreResponseHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handle(Bundle bundle) {
		ResponseStatus responsestatus = new ResponseStatus(
				bundle.getInt("a4"), bundle.getString("a5"));
		String data = bundle.getString("a7");
		String signature = bundle.getString("a8");
		if (responsestatus.isSuccess()) {
			try {
				Purchase purchase = new Purchase(data, signature);
				BillingService billingservice = helper
						.getBillingService();
				String storedId = billingservice.lookupPurchase(purchase
						.getProductId());
				InAppBilling.getInstance().verifyPurchases();
				if (InAppBilling.resultState == 3)
					GMPUtils.getInstance().processPurchase(
							InAppBillingPlugin.getActivityContext(),
							purchase, null);
				else if (!TextUtils.isEmpty(storedId)) {
					// orderId is updated for any non-empty stored id, even one that does not match
					// the pending payload.
					InAppBilling.orderId = storedId;
					if (!TextUtils.isEmpty(helper.developerPayload)) {
						// A match clears developerPayload, so a later restored purchase with the
						// same id takes no action.
						if (storedId.equals(helper.developerPayload)) {
							helper.developerPayload = null;
							if (helper.isManagedProduct(storedId)) {
								// For example, order "A1" and purchase "P7" give "A1|P7", stored
								// under callNative(0, 22).
								String payloadInfo = purchase.getOrderId() + "|"
										+ purchase.getPurchaseId();
								// The incoming bundle is cleared and reused as the outgoing
								// result.
								bundle.clear();
								bundle.putInt(InAppBilling.callNative(0, 12),
										6);
								byte emptyBytes[] = (new String()).getBytes();
								bundle.putByteArray(InAppBilling.callNative(0, 17),
										InAppBilling.orderId != null ? InAppBilling.orderId
												.getBytes() : emptyBytes);
								bundle.putByteArray(InAppBilling.callNative(0, 18),
										purchase.getProductId() != null ? purchase
												.getProductId().getBytes()
												: emptyBytes);
								bundle.putByteArray(InAppBilling.callNative(0, 20),
										InAppBilling.itemId != null ? InAppBilling.itemId
												.getBytes() : emptyBytes);
								bundle.putByteArray(InAppBilling.callNative(0, 27),
										InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag
												.getBytes() : emptyBytes);
								bundle.putByteArray(InAppBilling.callNative(0, 21),
										InAppBilling.pendingState != null ? InAppBilling.pendingState
												.getBytes() : emptyBytes);
								bundle.putByteArray(InAppBilling.callNative(0, 19),
										InAppBilling.callNative(0, 90).getBytes());
								bundle.putByteArray(InAppBilling.callNative(0, 22),
										payloadInfo.getBytes());
								bundle.putInt(InAppBilling.callNative(0, 14), 2);
								bundle.putByteArray(InAppBilling.callNative(0, 64),
										purchase.toString().getBytes());
								bundle.putInt(InAppBilling.callNative(0, 13), 2);
								try {
									Class.forName(InAppBilling.callNative(5, 124))
											.getMethod(
													InAppBilling.callNative(0, 138),
													new Class[] { android.os.Bundle.class })
											.invoke(null, new Object[] { bundle });
								} catch (Exception e) {
								}
							} else if (helper.isUnavailable(storedId)
									&& !TextUtils.isEmpty(purchase
											.getDeveloperPayload())) {
								helper.purchase(purchase);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		} else {
			// This error bundle matches PurchaseResponseHandler's retryable one, except that it
			// puts 3 under callNative(0, 14).
			InAppBilling.getInstance().saveState(8);
			InAppBilling.getInstance().resetPreferences();
			bundle.clear();
			bundle.putInt(InAppBilling.callNative(0, 12), 2);
			bundle.putByteArray(InAppBilling.callNative(0, 17),
					InAppBilling.orderId != null ? InAppBilling.orderId
							.getBytes() : null);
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
			bundle.putInt(InAppBilling.callNative(0, 62), responsestatus.code);
			bundle.putInt(InAppBilling.callNative(0, 14), 3);
			bundle.putInt(InAppBilling.callNative(0, 13), -3);
			try {
				Class.forName(InAppBilling.callNative(5, 124))
						.getMethod(InAppBilling.callNative(0, 138),
								new Class[] { android.os.Bundle.class })
						.invoke(null, new Object[] { bundle });
			} catch (Exception e) {
			}
		}
	}
}
