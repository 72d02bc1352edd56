package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK 3.x settings: nothing to set up. */
public class Settings
{
	public static void sdkInitialize(Context context)
	{
	}
}
