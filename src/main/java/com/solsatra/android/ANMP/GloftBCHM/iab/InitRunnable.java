package com.solsatra.android.ANMP.GloftBCHM.iab;

/** Sets billing up (action 7) on the UI thread. */
class InitRunnable implements Runnable {
	final InAppBilling owner;

	InitRunnable(InAppBilling owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Same path as an ActionRunnable of type 7.
		owner.handleAction(7);
	}
}
