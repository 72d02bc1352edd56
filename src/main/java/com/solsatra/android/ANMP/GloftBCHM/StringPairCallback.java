/*
 * Callback interface that hands a pair of strings, msisdn and name, to handleResult.
 */
package com.solsatra.android.ANMP.GloftBCHM;

public interface StringPairCallback {
	void handleResult(String msisdn, String name);
}
