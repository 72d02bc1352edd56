/*
 * Keeps the Activity passed to init as a static context and uses it for permission checks and for
 * starting dialogs on the UI thread. The engine's thread then polls two volatile flags for the
 * outcome. ShowAlert clears alertClosed before posting a PermissionAlertRunnable.
 * ShowPermissionDialog resets dialogResult to 0 before posting a PermissionDialogHost, which sets
 * it to 1 on allow. init must run before any static method, since they all dereference context.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

/**
 * Permission checks and the permission dialogs; the engine polls isAlertClosed and
 * getDialogResult for their outcome.
 */
public class PermissionPlugin implements LifecyclePlugin
{
	static Context context = null;
	/**
	 * Starts true, so isAlertClosed reports no open alert before the first ShowAlert.
	 */
	static volatile boolean alertClosed = true;
	/** 0 while the dialog is open, 1 when the user allowed, 2 when denied. */
	static volatile int dialogResult = 0;

	@Override
	public void init(Activity activity, ViewGroup viewGroup)
	{
		context = activity;
	}

	@Override
	public void onStart() {}

	@Override
	public void onStop() {}

	@Override
	public void onResume() {}

	@Override
	public void onDestroy() {}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public static boolean isLocationPermissionEnabled()
	{
		// Either location permission is enough: coarse granted with fine denied still returns
		// true.
		return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isContactsPermissionEnabled()
	{
		return context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
	}

	public static void ShowAlert(String title, String message)
	{
		// Cleared on the caller's thread before the alert is posted, so a poll right after this
		// call already sees false rather than a stale true.
		alertClosed = false;
		((Activity) context).runOnUiThread(new PermissionAlertRunnable(title, message));
	}

	public static boolean isAlertClosed()
	{
		return alertClosed;
	}

	public static void ShowPermissionDialog(String title, String message, String allow, String deny)
	{
		// Reset before posting, so an answer left over from an earlier dialog is not read as this
		// one's.
		dialogResult = 0;
		((Activity) context).runOnUiThread(new PermissionDialogHost(title, message, allow, deny));
	}

	public static int getDialogResult()
	{
		return dialogResult;
	}
}
