package com.solsatra.android.ANMP.GloftBCHM;

/**
 * Sends the activity's task to the back without finishing it.
 */
class MoveTaskToBackRunnable implements Runnable {

	/**
	 * Reference to the {@link MainActivity} for the call to moveTaskToBack()
	 */
	final MainActivity activity;

	/**
	 * Default constructor
	 * 
	 * @param activity The MainActivity reference
	 */
	MoveTaskToBackRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.moveTaskToBack(true);
	}

}
