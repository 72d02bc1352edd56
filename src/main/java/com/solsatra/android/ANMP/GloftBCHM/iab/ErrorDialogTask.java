/*
 * Runnable that builds and shows an IABDialog on the plugin's activity context, using the given
 * dialog type and message id. It adds a cancel button handled by CancelPurchaseListener and a
 * retry button handled by RetryPurchaseListener. Both listeners read helper, and the cancel
 * listener also reads message, back from this task.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import com.solsatra.android.ANMP.GloftBCHM.R;

class ErrorDialogTask implements Runnable {

	final GMPHelper helper;
	final int dialogType;
	final int messageId;
	/**
	 * The cancel path reports this text under both the callNative(0, 17) and callNative(0, 20)
	 * entries.
	 */
	final String message;

	ErrorDialogTask(GMPHelper helper, int type, int msgId,
			String text) {
		this.helper = helper;
		dialogType = type;
		messageId = msgId;
		message = text;
	}

	@Override
	public void run() {
		IABDialog iabdialog = IABDialog.createDialog(InAppBillingPlugin
				.getActivityContext(),IABDialog.STYLE_DEFAULT,
				dialogType);
		iabdialog.setMessageId(messageId);
		iabdialog.addButton(0, R.string.iab_cancel,
				new CancelPurchaseListener(this, iabdialog));
		iabdialog.addButton(2, R.string.iab_retry,
				new RetryPurchaseListener(this, iabdialog));
		iabdialog.show();
	}
}
