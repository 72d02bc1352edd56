package com.solsatra.android.ANMP.GloftBCHM;

/**
 * Calls applyFlag on the activity with the value captured at construction.
 */
class ActivityFlagRunnable implements Runnable {

	/**
	 * Reference to the {@link MainActivity}
	 */
	final MainActivity activity;
	/**
	 * The boolean parameter to the function
	 */
	final boolean enabled;


	/**
	 * Default constructor
	 * 
	 * @param activity The MainActivity reference
	 */
	ActivityFlagRunnable(MainActivity activity, boolean enabled) {
		this.activity = activity;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		activity.applyFlag(enabled);
	}

}
