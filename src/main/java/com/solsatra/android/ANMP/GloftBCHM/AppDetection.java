package com.solsatra.android.ANMP.GloftBCHM;

import android.app.Activity;

/**
 * Holds the activity that app detection queries the installed packages with.
 */
public class AppDetection
{
	/**
	 * Null until init runs; each later init call replaces it.
	 */
	static Activity activity = null;

	public static void init(Activity activity)
	{
		AppDetection.activity = activity;
	}
}
