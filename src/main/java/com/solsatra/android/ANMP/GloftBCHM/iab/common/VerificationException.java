/*
 * A checked exception that Base64.decode throws when its input is malformed.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab.common;

public class VerificationException extends Exception {
	public VerificationException(String message) {
		super(message);
	}
}
