package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for Play Services' availability check: Play services must be installed on the device. */
public class GooglePlayServicesUtil
{
	public static final int SERVICE_MISSING = 1;

	public static int isGooglePlayServicesAvailable(Context context)
	{
		try
		{
			// Only presence counts here, not the version or whether it is enabled.
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return SERVICE_MISSING;
		}
	}
}
