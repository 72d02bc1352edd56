package com.solsatra.android.ANMP.GloftBCHM.iab;

import com.solsatra.android.ANMP.GloftBCHM.R;

/**
 * Tells the player that the item's purchase is still pending; Cancel reports it to the engine.
 */
class PurchaseFlow implements Runnable {
	final GMPHelper helper;
	final String productId;

	PurchaseFlow(GMPHelper helper, String productId) {
		this.helper = helper;
		this.productId = productId;
	}

	@Override
	public void run() {
		// Shows a dialog, so this must run on the UI thread.
		IABDialog dialog = IABDialog.createDialog(InAppBillingPlugin.getActivityContext(), IABDialog.STYLE_DEFAULT, R.string.iab_purchase_pending);
		// Only slot 0 is shown. Since the dialog is not cancelable, Cancel is the only way out.
		dialog.addButton(0, R.string.iab_cancel, new CancelClickListener(this, dialog));
		dialog.show();
	}
}
