/*
 * Runnable that calls destroy on the shared PopUpsManager instance.
 */
package com.solsatra.android.ANMP.GloftBCHM;

final class PopUpsUpdateRunnable implements Runnable {

	@Override
	public void run() {
		PopUpsManager.GetInstance().destroy();
	}

}
