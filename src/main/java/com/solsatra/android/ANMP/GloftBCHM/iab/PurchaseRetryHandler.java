/*
 * Matches a successful purchase response against the ids held by the helper's BillingService. If
 * no id is stored for the product id, it tries the result field of the Base64-decoded payload's
 * BillingResponse. If there is still no id, message "1" caches the purchase; any other message
 * resets the service and, when the retry count is 0 or less, schedules another pass after five
 * seconds. With an id, it verifies purchases and, unless resultState is 3, records orderId and
 * sku, saves the id and re-submits unavailable items.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftBCHM.iab.common.Base64;

class PurchaseRetryHandler extends BundleHandler {

	final GMPHelper helper;

	PurchaseRetryHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handle(Bundle bundle) {
		ResponseStatus responsestatus = new ResponseStatus(
				bundle.getInt("a4"), bundle.getString("a5"));
		String data = bundle.getString("a7");
		String signature = bundle.getString("a8");
		boolean success = responsestatus.isSuccess();
		// Any exception, including a parse or Base64 failure, ends handling silently.
		try {
			if (success) {
				Purchase purchase = new Purchase(data, signature);
				BillingService billingservice = helper
						.getBillingService();
				String storedId = billingservice.lookupPurchase(purchase
						.getProductId());
				String decodedSignature = new String(Base64.decode(purchase.getPayload()));
				BillingResponse billingresponse = new BillingResponse(decodedSignature);
				// Fallback lookup: for example, product "p1" with no stored id but a payload
				// result "r1" retries the lookup with "r1".
				if (TextUtils.isEmpty(storedId)
						&& !TextUtils.isEmpty(billingresponse.getResult()))
					storedId = billingservice
							.lookupPurchase(billingresponse.getResult());
				if (TextUtils.isEmpty(storedId)) {
					String message = billingresponse.getMessage();
					if (TextUtils.isEmpty(message) || !message.equals("1")) {
						billingservice.reset();
						int retryCount = billingservice.getRetryCount();
						// The retry decision comes from the service's getRetryCount, not from the
						// bundle. The bundle's "retries" only grows, so retries=1 becomes 2 in the
						// scheduled copy.
						if (retryCount <= 0) {
							// Schedule another attempt after a delay
							bundle.putInt("retries",
									bundle.getInt("retries", 0) + 1);
							Bundle retryBundle = new Bundle(bundle);
							(new Thread(new DelayedRetryTask(this, this, retryBundle))).start();
							InAppBilling
									.getInstance().verifyPurchases();
						}
					} else if (!GMPHelper.purchasesByKey
							.containsKey(purchase.getProductId()))
						GMPHelper.purchasesByKey.put(
								purchase.getProductId(), purchase);
				} else {
					InAppBilling
							.getInstance().verifyPurchases();
					if (InAppBilling.resultState != 3
							&& !TextUtils.isEmpty(storedId)) {
						// orderId comes from the stored id and sku from the purchase's developer
						// payload. The service is then reset so that it saves only this id.
						InAppBilling.orderId = storedId;
						InAppBilling.sku = purchase
								.getDeveloperPayload();
						billingservice.reset();
						billingservice.save(storedId);
						if (helper.isUnavailable(storedId)
								&& !TextUtils.isEmpty(purchase
										.getDeveloperPayload()))
							helper.purchase(purchase);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
