/*
 * Handles a tap on the retry button of ErrorDialogTask's dialog. It closes the dialog, restarts
 * the GMPUtils connection, waits two seconds and verifies purchases. It then either restarts the
 * purchase of InAppBilling.orderId or reports error 2 or 1 through helper.onError.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.view.View;

class RetryPurchaseListener implements android.view.View.OnClickListener {

	final ErrorDialogTask owner;
	final IABDialog dialog;

	RetryPurchaseListener(ErrorDialogTask owner, IABDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		GMPUtils gmputils = GMPUtils.getInstance();
		gmputils.active = false;
		gmputils.restart(owner.helper.setupListener);
		try {
			Thread.sleep(2000L);
		} catch (Exception e) {
		}
		InAppBilling inappbilling = InAppBilling.getInstance();
		inappbilling.verifyPurchases();
		// Branch order matters: serverState 1 reports error 2 even when resultState is 3. With
		// resultState not 3 and a serverState outside 0 to 2, nothing happens.
		if (InAppBilling.resultState != 3
				&& InAppBilling.serverState == 0) {
			owner.helper.startPurchase(InAppBilling.orderId);
		} else if (InAppBilling.serverState == 1) {
			owner.helper.onError(2, InAppBilling.orderId);
		} else if (InAppBilling.resultState == 3
				|| InAppBilling.serverState == 2) {
			owner.helper.onError(1, InAppBilling.orderId);
		}
	}
}
