/*
 * Runnable that sleeps five seconds, then passes its saved bundle to the handler's handle method.
 * An interrupted sleep only runs the handler early. PurchaseRetryHandler starts it on a new
 * thread.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

class DelayedRetryTask implements Runnable {
	
	final PurchaseRetryHandler owner;
	final BundleHandler handler;
	final Bundle bundle;

	DelayedRetryTask(PurchaseRetryHandler owner, BundleHandler handler, Bundle bundleCopy) {
		this.owner = owner;
		this.handler = handler;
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
