package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

class DelayedRetryTask implements Runnable {
	
	final PurchaseRetryHandler owner;
	final BundleHandler handler;
	final Bundle bundle;

	DelayedRetryTask(PurchaseRetryHandler purchaseretryhandler, BundleHandler bundlehandler, Bundle bundleCopy) {
		owner = purchaseretryhandler;
		handler = bundlehandler;
		bundle = bundleCopy;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(5000L);
		} catch (Exception e) {
		}
		handler.handle(bundle);
	}
}
