package com.solsatra.android.ANMP.GloftBCHM;

import android.view.View;

/**
 * Consumes long clicks on the splash view so no default long-press action happens.
 */
class SplashLongClickListener implements View.OnLongClickListener {

	/**
	 * The SplashScreenActivity that uses this listener
	 */
	final SplashScreenActivity activity;


	/**
	 * Default constructor
	 * 
	 * @param activity The SplashScreenActivity that this object is used by
	 */
	SplashLongClickListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// Consume long clicks
		return true;
	}
}
