/*
 * Forwards each broadcast's extras to the handler given at construction.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Hands the store's purchases-updated broadcast to its handler. */
class PurchaseReceiver extends BroadcastReceiver {
	final BundleHandler handler;

	PurchaseReceiver(BundleHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without extras gets an empty Bundle, so the handler never receives null.
		handler.handle(intent.getExtras() != null ? intent.getExtras() : new Bundle());
	}
}
