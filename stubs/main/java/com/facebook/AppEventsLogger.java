package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK 3.x app events; the analytics server is not rebuilt. */
public class AppEventsLogger
{
	/**
	 * Empty: nothing is logged, where the SDK records an app activation.
	 */
	public static void activateApp(Context context)
	{
	}

	public static void deactivateApp(Context context)
	{
	}
}
