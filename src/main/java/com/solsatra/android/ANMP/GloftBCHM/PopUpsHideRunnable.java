/*
 * Runnable that calls destroyView on the shared PopUpsManager instance.
 */
package com.solsatra.android.ANMP.GloftBCHM;

final class PopUpsHideRunnable implements Runnable {

	@Override
	public void run() {
		PopUpsManager.GetInstance().destroyView();
	}

}
