package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

class LongDelayedRetryTask implements Runnable {

	final ConsumeResponseHandler owner;
	final BundleHandler handler;
	final Bundle bundle;

	LongDelayedRetryTask(ConsumeResponseHandler consumeresponsehandler, BundleHandler bundlehandler, Bundle bundleCopy) {
		owner = consumeresponsehandler;
		handler = bundlehandler;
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
