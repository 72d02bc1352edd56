/*
 * Processes a purchase response. On success it parses the Purchase, looks up its stored id through
 * the helper's BillingService and calls InAppBilling.verifyPurchases. If resultState is then 3, it
 * schedules one retry after ten seconds. Otherwise it either reports a completed purchase (type 6)
 * through the reflective static callback or passes the purchase to helper.purchase, depending on
 * the stored id and the payload's BillingResponse message. Every exception, including parse and
 * decode errors, is swallowed by the outer catch.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftBCHM.iab.common.Base64;

class ConsumeResponseHandler extends BundleHandler {

	final GMPHelper helper;

	ConsumeResponseHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handle(Bundle bundle) {
		ResponseStatus responsestatus = new ResponseStatus(
				bundle.getInt("a4"), bundle.getString("a5"));
		String data = bundle.getString("a7");
		String signature = bundle.getString("a8");
		boolean success = responsestatus.isSuccess();
		try {
			if (success) {
				Purchase purchase = new Purchase(data, signature);
				BillingService billingservice = helper
						.getBillingService();
				String storedId = billingservice.lookupPurchase(purchase
						.getProductId());
				// The resultState check below is made right after this call.
				InAppBilling.getInstance().verifyPurchases();
				if (InAppBilling.resultState == 3) {
					// Retry once after a delay
					int retries = bundle.getInt("retries", 0);
					// The retry count lives in the bundle itself. A bundle without "retries"
					// starts a retry carrying retries=1, and when that copy comes back here it
					// finds 1 and stops, so there is at most one retry.
					if (retries == 0) {
						retries++;
						bundle.putInt("retries", retries);
						// The thread gets a separate Bundle built from this one, so it keeps
						// retries=1 whatever later happens to this bundle.
						Bundle retryBundle = new Bundle(bundle);
						(new Thread(new LongDelayedRetryTask(this, this, retryBundle))).start();
					}
				} else if (TextUtils.isEmpty(storedId)) {
					// With no stored id, the purchase payload is Base64-decoded and parsed as a
					// BillingResponse, whose message chooses what happens next.
					String decodedSignature = new String(Base64.decode(purchase.getPayload()));
					String message = (new BillingResponse(decodedSignature)).getMessage();
					// Message "1" reports success. Message "0" with a non-empty developer payload
					// re-submits through helper.purchase. Any other message, or an empty one, does
					// nothing.
					if (TextUtils.isEmpty(message) || !message.equals("1")) {
						if (!TextUtils.isEmpty(message) && message.equals("0") && !TextUtils.isEmpty(purchase.getDeveloperPayload()))
							helper.purchase(purchase);
					} else {
						// Joins order id and purchase id with "|"; for example, order "A1" and
						// purchase "P7" give "A1|P7", stored under callNative(0, 22).
						String payloadInfo = purchase.getOrderId() + "|" + purchase.getPurchaseId();
						// The incoming bundle is cleared and reused as the outgoing result, so its
						// original response keys are gone after this point.
						bundle.clear();
						bundle.putInt(InAppBilling.callNative(0, 12), 6);
						byte emptyBytes[] = (new String()).getBytes();
						// On this path the callNative(0, 17) entry is always empty, while the
						// stored-id path below fills it from InAppBilling.orderId.
						bundle.putByteArray(InAppBilling.callNative(0, 17), emptyBytes);
						bundle.putByteArray(InAppBilling.callNative(0, 18), purchase.getProductId() != null ? purchase
								.getProductId().getBytes() : emptyBytes);
						bundle.putByteArray(InAppBilling.callNative(0, 20), InAppBilling.itemId != null ? InAppBilling.itemId
								.getBytes() : emptyBytes);
						bundle.putByteArray(InAppBilling.callNative(0, 27),
								InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag
										.getBytes() : emptyBytes);
						bundle.putByteArray(InAppBilling.callNative(0, 21),
								InAppBilling.pendingState != null ? InAppBilling.pendingState
										.getBytes() : emptyBytes);
						bundle.putByteArray(InAppBilling.callNative(0, 19), InAppBilling.callNative(0, 90)
								.getBytes());
						bundle.putByteArray(InAppBilling.callNative(0, 22), payloadInfo.getBytes());
						bundle.putInt(InAppBilling.callNative(0, 14), 2);
						bundle.putByteArray(InAppBilling.callNative(0, 64), purchase.toString()
								.getBytes());
						bundle.putInt(InAppBilling.callNative(0, 13), 2);
						try {
							Class.forName(InAppBilling.callNative(5, 124))
									.getMethod(InAppBilling.callNative(0, 138),
											new Class[] { android.os.Bundle.class })
									.invoke(null, new Object[] { bundle });
						} catch (Exception e) {
						}
					}
				} else {
					// The stored id becomes the global orderId, and the BillingService is reset
					// and saves only this id.
					InAppBilling.orderId = storedId;
					billingservice.reset();
					billingservice.save(storedId);
					// Only managed products and subscriptions report completion. An unavailable id
					// with a developer payload is re-submitted, and any other id ends silently.
					if (helper.isManagedProduct(storedId)
							|| helper.isSubscription(storedId)) {
						String payloadInfo = purchase.getOrderId() + "|"
								+ purchase.getPurchaseId();
						bundle.clear();
						bundle.putInt(InAppBilling.callNative(0, 12), 6);
						byte emptyBytes[] = (new String()).getBytes();
						bundle.putByteArray(InAppBilling.callNative(0, 17),
								InAppBilling.orderId != null ? InAppBilling.orderId.getBytes()
										: emptyBytes);
						bundle.putByteArray(InAppBilling.callNative(0, 18),
								purchase.getProductId() != null ? purchase.getProductId().getBytes()
										: emptyBytes);
						bundle.putByteArray(InAppBilling.callNative(0, 20),
								InAppBilling.itemId != null ? InAppBilling.itemId.getBytes()
										: emptyBytes);
						bundle.putByteArray(InAppBilling.callNative(0, 27),
								InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag
										.getBytes() : emptyBytes);
						bundle.putByteArray(InAppBilling.callNative(0, 21),
								InAppBilling.pendingState != null ? InAppBilling.pendingState
										.getBytes() : emptyBytes);
						bundle.putByteArray(InAppBilling.callNative(0, 19),
								InAppBilling.callNative(0, 90).getBytes());
						bundle.putByteArray(InAppBilling.callNative(0, 22), payloadInfo.getBytes());
						bundle.putInt(InAppBilling.callNative(0, 14), 2);
						bundle.putByteArray(InAppBilling.callNative(0, 64), purchase.toString()
								.getBytes());
						bundle.putInt(InAppBilling.callNative(0, 13), 2);
						try {
							Class.forName(InAppBilling.callNative(5, 124))
									.getMethod(InAppBilling.callNative(0, 138),
											new Class[] { android.os.Bundle.class })
									.invoke(null, new Object[] { bundle });
						} catch (Exception e) {
						}
					} else if (helper.isUnavailable(storedId)
							&& !TextUtils.isEmpty(purchase.getDeveloperPayload())) {
						helper.purchase(purchase);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
