package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Play Services' connection result (the members the project calls).
 */
public class ConnectionResult
{
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;

	public ConnectionResult(int errorCode)
	{
		this.errorCode = errorCode;
	}

	/** Signing in needs the player to pick an account. */
	public boolean hasResolution()
	{
		// Only SIGN_IN_REQUIRED counts here; Play services answers by whether a resolution intent
		// exists.
		return errorCode == SIGN_IN_REQUIRED;
	}

	public void startResolutionForResult(Activity activity, int requestCode)
	{
		activity.startActivityForResult(new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT"), requestCode);
	}

	@Override
	public String toString()
	{
		return "ConnectionResult{statusCode=" + (errorCode == SIGN_IN_REQUIRED ? "SIGN_IN_REQUIRED" : String.valueOf(errorCode)) + "}";
	}
}
