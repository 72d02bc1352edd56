package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Analytics (the members the project calls); the analytics server is not
 * rebuilt. It keeps the activities whose session is open, in {@link #running}.
 */
public class GoogleAnalytics
{
	private static GoogleAnalytics instance = null;
	public final List<String> running = new ArrayList<String>();

	public static synchronized GoogleAnalytics getInstance(Context context)
	{
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public synchronized void reportActivityStart(Activity activity)
	{
		running.add(activity.getClass().getName());
	}

	public synchronized void reportActivityStop(Activity activity)
	{
		running.remove(activity.getClass().getName());
	}
}
