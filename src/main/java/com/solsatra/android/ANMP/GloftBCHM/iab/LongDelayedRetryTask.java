/*
 * Runnable that sleeps ten seconds, then passes its saved bundle to the handler's handle method.
 * An interrupted sleep only runs the handler early. ConsumeResponseHandler starts it for its
 * single retry.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

class LongDelayedRetryTask implements Runnable {

	final ConsumeResponseHandler owner;
	final BundleHandler handler;
	final Bundle bundle;

	LongDelayedRetryTask(ConsumeResponseHandler owner, BundleHandler handler, Bundle bundleCopy) {
		this.owner = owner;
		this.handler = handler;
		bundle = bundleCopy;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(10000L);
		} catch (Exception e) {
		}
		handler.handle(bundle);
	}
}
