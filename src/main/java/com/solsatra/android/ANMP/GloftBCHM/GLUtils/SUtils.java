package com.solsatra.android.ANMP.GloftBCHM.GLUtils;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

/**
 * The activity context that the rest of the code reaches without a reference of its own.
 */
public class SUtils
{
	/**
	 * Must be set through setContext before any other method runs, since each of them dereferences
	 * it.
	 */
	private static Context context = null;

	public static void setContext(Context ctx)
	{
		context = ctx;
	}

	public static Context getContext()
	{
		return context;
	}

	public static Activity getActivity()
	{
		// The cast holds only when setContext received an Activity, as MainActivity passes.
		return (Activity) context;
	}

	public static Context getApplicationContext()
	{
		return context.getApplicationContext();
	}

	public static void runOnUiThread(Runnable runnable)
	{
		getActivity().runOnUiThread(runnable);
	}

	public static String getPreferenceString(String key, String prefsName)
	{
		// A missing key reads back as the empty string, not null.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
	}

	/** Stores every value as text, so that getPreferenceString reads back what any caller set. */
	public static void setPreference(String key, Object value, String prefsName)
	{
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).commit();
	}

	public static String GenerateUUID()
	{
		return UUID.randomUUID().toString();
	}
}
