package com.solsatra.android.ANMP.GloftBCHM.iab;

/** The first purchase check, which also starts the sync with the validation server. */
class ServiceStartRunnable implements Runnable {
	final InAppBilling owner;

	ServiceStartRunnable(InAppBilling owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// All the work is in the owner's verifyPurchases, on whatever thread runs this.
		owner.verifyPurchases();
	}
}
