/*
 * Supplies push notifications with a fixed drawable resource id from the app's resources.
 */
package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import com.solsatra.android.ANMP.GloftBCHM.R;

public class PushTheme
{
	/** The notification's large icon. */
	public static int getIcon()
	{
		return R.drawable.pn_status_icon;
	}
}
