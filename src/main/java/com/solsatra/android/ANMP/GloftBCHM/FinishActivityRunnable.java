package com.solsatra.android.ANMP.GloftBCHM;

/**
 * Finishes the activity when it is run.
 */
class FinishActivityRunnable implements Runnable {

	/**
	 * Reference to the {@link MainActivity} for the call to finish()
	 */
	final MainActivity activity;

	/**
	 * Default constructor
	 * 
	 * @param activity The MainActivity reference
	 */
	FinishActivityRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}

}
