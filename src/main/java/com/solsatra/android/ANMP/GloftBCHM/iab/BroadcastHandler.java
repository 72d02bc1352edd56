package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

/** The purchases changed in the store: refresh the owned items. */
class BroadcastHandler extends BundleHandler {
	@Override
	public void handle(Bundle bundle) {
		// Refreshes through the GMPHelper singleton, whatever the bundle holds.
		GMPHelper.getInstance().queryInventory();
	}
}
