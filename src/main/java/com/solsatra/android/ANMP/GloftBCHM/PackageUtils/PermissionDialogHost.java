/*
 * Builds and shows a non-cancelable allow/deny AlertDialog on the UI thread, hosted by
 * PermissionPlugin.context. The allow button is handled here and sets
 * PermissionPlugin.dialogResult to 1. The deny button goes to a PermissionDenyListener that
 * receives this host.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the allow/deny dialog; the answer goes to PermissionPlugin.dialogResult.
 */
final class PermissionDialogHost implements Runnable, DialogInterface.OnClickListener
{
	final String title;
	final String message;
	final String allow;
	final String deny;

	PermissionDialogHost(String title, String message, String allow, String deny)
	{
		this.title = title;
		this.message = message;
		this.allow = allow;
		this.deny = deny;
	}

	@Override
	public void run()
	{
		AlertDialog alert = new AlertDialog.Builder(PermissionPlugin.context).setTitle(title).setMessage(message)
				.setPositiveButton(allow, this).setNegativeButton(deny, new PermissionDenyListener(this)).create();
		// Back presses and outside touches cannot close it, so only the two buttons end the
		// dialog.
		alert.setCancelable(false);
		alert.show();
	}

	/** The allow button. */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		PermissionPlugin.dialogResult = 1;
	}
}
