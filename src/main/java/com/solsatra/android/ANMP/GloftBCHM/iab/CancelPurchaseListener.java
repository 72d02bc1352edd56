/*
 * Handles a tap on the cancel button of the error dialog built by ErrorDialogTask. It restarts the
 * GMPUtils billing connection, closes the dialog and reports a failure through the reflective
 * static callback with result code -2. The error code is -1005, or -1008 when
 * InAppBilling.resultState is 3, and its text comes from GMPUtils.getErrorMessage.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;
import android.view.View;

class CancelPurchaseListener implements android.view.View.OnClickListener {

	final ErrorDialogTask owner;
	final IABDialog dialog;

	CancelPurchaseListener(ErrorDialogTask owner, IABDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		GMPUtils gmputils = GMPUtils.getInstance();
		// active is cleared before restart, and the helper's setupListener is passed to the
		// restart.
		gmputils.active = false;
		gmputils.restart(owner.helper.setupListener);
		try {
			// The 100 ms pause comes between the restart and closing the dialog; an interrupt only
			// ends the wait early.
			Thread.sleep(100L);
		} catch (Exception e) {
		}
		dialog.dismiss();
		Bundle bundle = new Bundle();
		bundle.putInt(InAppBilling.callNative(0, 12), 2);
		byte emptyBytes[] = (new String()).getBytes();
		bundle.putByteArray(InAppBilling.callNative(0, 17),
				owner.message != null ? owner.message.getBytes() : emptyBytes);
		bundle.putByteArray(InAppBilling.callNative(0, 20),
				owner.message != null ? owner.message.getBytes() : emptyBytes);
		bundle.putByteArray(InAppBilling.callNative(0, 27),
				InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag
						.getBytes() : emptyBytes);
		bundle.putByteArray(InAppBilling.callNative(0, 21),
				InAppBilling.pendingState != null ? InAppBilling.pendingState
						.getBytes() : emptyBytes);
		// Worked case: resultState 3 reports -1008 together with getErrorMessage(-1008); any other
		// state reports -1005.
		int errorCode = -1005;
		if (InAppBilling.resultState == 3) {
			errorCode = -1008;
		}
		String errorMessage = gmputils.getErrorMessage(errorCode);
		// Unlike the other byte entries, a missing error message is stored as a null array rather
		// than an empty one.
		bundle.putByteArray(InAppBilling.callNative(0, 63),
				errorMessage != null ? errorMessage.getBytes() : null);
		bundle.putInt(InAppBilling.callNative(0, 62), errorCode);
		bundle.putInt(InAppBilling.callNative(0, 14), 1);
		bundle.putInt(InAppBilling.callNative(0, 13), -2);

		// Deliver the result bundle through the reflective callback
		try {
			Class.forName(InAppBilling.callNative(5, 124))
					.getMethod(InAppBilling.callNative(0, 138),
							new Class[] { android.os.Bundle.class })
					.invoke(null, new Object[] { bundle });
		} catch (Exception e) {
		}
	}
}
