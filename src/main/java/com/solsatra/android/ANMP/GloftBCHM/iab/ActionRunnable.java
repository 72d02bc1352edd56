package com.solsatra.android.ANMP.GloftBCHM.iab;

/** Runs one of the engine's billing requests off its thread. */
class ActionRunnable implements Runnable {
	final InAppBilling owner;
	final int type;

	ActionRunnable(InAppBilling owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void run() {
		// type selects the action; 7 is the setup action that InitRunnable also uses.
		owner.handleAction(type);
	}
}
