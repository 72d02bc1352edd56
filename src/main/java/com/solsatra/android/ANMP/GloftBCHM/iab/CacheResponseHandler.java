/*
 * Reads a response status from keys a4 and a5 and, on success, builds a Purchase from the a7 data
 * and a8 signature and caches it in the static GMPHelper.purchasesByKey map.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

class CacheResponseHandler extends BundleHandler {

	final GMPHelper helper;

	CacheResponseHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handle(Bundle bundle)  {
		ResponseStatus responsestatus = new ResponseStatus(
				bundle.getInt("a4"), bundle.getString("a5"));
		String data = bundle.getString("a7");
		String signature = bundle.getString("a8");
		boolean success = responsestatus.isSuccess();
		try {
			if (success) {
				Purchase purchase = new Purchase(data, signature);
				// Only the first purchase for a product id is kept, and a later one for the same
				// id is ignored; a parse failure drops the purchase silently.
				if (!GMPHelper.purchasesByKey.containsKey(purchase
						.getProductId())) {
					GMPHelper.purchasesByKey.put(
							purchase.getProductId(), purchase);
				}
			}
		} catch (Exception e) {
		}
	}
}
