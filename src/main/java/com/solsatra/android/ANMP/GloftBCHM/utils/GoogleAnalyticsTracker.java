/*
 * Holds one shared Google Analytics instance and forwards the game activity's start and stop to
 * it.
 */
package com.solsatra.android.ANMP.GloftBCHM.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Reports the game's sessions to Google Analytics.
 */
public class GoogleAnalyticsTracker
{
	/**
	 * Stays null until Init runs, so Init must come before either report call.
	 */
	private static GoogleAnalytics analytics = null;

	public static void Init(Context context)
	{
		analytics = GoogleAnalytics.getInstance(context);
	}

	public static void activityStart(Activity activity)
	{
		analytics.reportActivityStart(activity);
	}

	public static void activityStop(Activity activity)
	{
		analytics.reportActivityStop(activity);
	}
}
