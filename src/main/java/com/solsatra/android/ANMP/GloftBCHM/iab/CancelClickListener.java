/*
 * Handles a tap on the cancel button of a purchase dialog. It closes the dialog, builds a result
 * bundle with result code -1 and hands it to a static method found by reflection, whose class and
 * method names come from InAppBilling.callNative.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;
import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
	
	final PurchaseFlow owner;
	final IABDialog dialog;

	CancelClickListener(PurchaseFlow owner, IABDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		Bundle bundle = new Bundle();
		bundle.putInt(InAppBilling.callNative(0, 12), 2);
		// Null strings become empty byte arrays, so every byte entry below is present in the
		// bundle.
		byte emptyBytes[] = (new String()).getBytes();
		// The owner's productId fills both the callNative(0, 17) and callNative(0, 20) entries.
		bundle.putByteArray(InAppBilling.callNative(0, 17), owner.productId != null ? owner.productId.getBytes() : emptyBytes);
		bundle.putByteArray(InAppBilling.callNative(0, 20), owner.productId != null ? owner.productId.getBytes() : emptyBytes);
		bundle.putByteArray(InAppBilling.callNative(0, 27),
				InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag
						.getBytes() : emptyBytes);
		bundle.putByteArray(InAppBilling.callNative(0, 21),
				InAppBilling.pendingState != null ? InAppBilling.pendingState
						.getBytes() : emptyBytes);
		bundle.putInt(InAppBilling.callNative(0, 14), 1);
		bundle.putInt(InAppBilling.callNative(0, 13), -1);
		// Deliver the result bundle through the reflective callback
		try {
			// Any reflection or callback failure is swallowed, so the dialog is closed even when
			// no result reaches the callback.
			Class.forName(InAppBilling.callNative(5, 124))
					.getMethod(InAppBilling.callNative(0, 138),
							new Class[] { android.os.Bundle.class })
					.invoke(null, new Object[] { bundle });
		} catch (Exception e) {
		}
	}
}
