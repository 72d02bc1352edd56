package com.solsatra.android.ANMP.GloftBCHM.iab;

/**
 * A billing response code: 0 is success, 7 (item already owned) sends the buy on to a restore,
 * any other code is an error.
 */
class ResponseStatus {
	final int code;
	final String message;

	ResponseStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	boolean isSuccess() {
		return code == 0;
	}

	boolean isCancelled() {
		return code == 7;
	}

	/**
	 * Every code but 0 counts here, 7 included.
	 */
	boolean isRetryable() {
		return code != 0;
	}

	int getResponse() {
		return code;
	}
}
