/*
 * Updates InAppBilling.serverState from a response status: success sets it to 0, and failure sets
 * it to 2.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

class CheckResultHandler extends BundleHandler {

	final GMPHelper helper;

	CheckResultHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handle(Bundle bundle) {
		ResponseStatus responsestatus = new ResponseStatus(
				bundle.getInt("a4"), bundle.getString("a5"));
		if (responsestatus.isSuccess()) {
			GMPUtils gmputils = GMPUtils.getInstance();
			// Only a success that follows a nonzero state consumes all purchases and queries
			// "subs" items, because the state is reset to 0 right after.
			if (InAppBilling.serverState != 0) {
				gmputils.consumeAll(InAppBillingPlugin.getActivityContext(),
						helper.consumeListener);
				gmputils.queryAll(InAppBillingPlugin.getActivityContext(),
						helper.errorListener, "subs");
			}
			InAppBilling.serverState = 0;
		} else {
			InAppBilling.serverState = 2;
		}
	}
}
