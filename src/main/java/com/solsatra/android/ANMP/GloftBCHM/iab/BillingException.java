/*
 * Carries a failing ResponseStatus and uses its message as the exception message.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

class BillingException extends Exception {
	private final ResponseStatus result;

	BillingException(ResponseStatus result) {
		super(result.message);
		this.result = result;
	}

	ResponseStatus getResult() {
		return result;
	}
}
