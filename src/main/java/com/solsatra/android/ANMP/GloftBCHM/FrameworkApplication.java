/*
 * Keeps the application context in a static field filled in onCreate; getContext returns null
 * until the application object has been created.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.app.Application;
import android.content.Context;

public class FrameworkApplication extends Application
{
	private static Context context = null;

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext()
	{
		return context;
	}
}
