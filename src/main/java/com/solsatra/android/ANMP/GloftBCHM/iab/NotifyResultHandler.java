/*
 * Turns a response bundle into a type 15 result bundle and delivers it through the reflective
 * static callback. The value under callNative(0, 24) is read first, because the same bundle is
 * then cleared and reused for the result. That value goes under callNative(0, 13) only when the
 * status is success; otherwise an empty array is sent there.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

class NotifyResultHandler extends BundleHandler {

	final GMPHelper helper;

	NotifyResultHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handle(Bundle bundle) {
		ResponseStatus responsestatus = new ResponseStatus(
				bundle.getInt("a4"), bundle.getString("a5"));
		String result = bundle
				.getString(InAppBilling.callNative(0, 24));
		bundle.clear();
		bundle.putInt(InAppBilling.callNative(0, 12), 15);
		byte emptyBytes[] = (new String()).getBytes();
		// This handler puts InAppBilling.orderId in the callNative(0, 20) entry, where the
		// purchase handlers put itemId.
		bundle.putByteArray(InAppBilling.callNative(0, 20), InAppBilling.orderId != null ? InAppBilling.orderId.getBytes()
				: emptyBytes);
		bundle.putByteArray(InAppBilling.callNative(0, 27), InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag
				.getBytes() : emptyBytes);
		bundle.putByteArray(InAppBilling.callNative(0, 21),
				InAppBilling.pendingState != null ? InAppBilling.pendingState
						.getBytes() : emptyBytes);
		bundle.putInt(InAppBilling.callNative(0, 14), 1);
		// On success the result value must be present, because it is dereferenced here outside any
		// try.
		bundle.putByteArray(InAppBilling.callNative(0, 13),
				responsestatus.isSuccess() ? result.getBytes() : emptyBytes);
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
