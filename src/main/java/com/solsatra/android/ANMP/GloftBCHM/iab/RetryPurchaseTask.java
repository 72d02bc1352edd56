package com.solsatra.android.ANMP.GloftBCHM.iab;

/** Syncs with the validation server again after a pause. */
class RetryPurchaseTask implements Runnable {
	final InAppBilling owner;

	RetryPurchaseTask(InAppBilling owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// Waits 30 s (30000 ms) before syncing again.
			Thread.sleep(30000L);
		}
		catch (InterruptedException e) {
			// An interrupt during the pause ends the task without a sync.
			return;
		}
		owner.syncPurchases();
	}
}
