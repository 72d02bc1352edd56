/*
 * Callback interface that hands a single integer code to handleCode.
 */
package com.solsatra.android.ANMP.GloftBCHM;

public interface IntCallback {
	void handleCode(int code);
}
