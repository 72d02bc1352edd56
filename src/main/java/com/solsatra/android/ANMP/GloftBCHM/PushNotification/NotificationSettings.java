package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import android.content.Context;

/**
 * Whether the player muted the push notifications' sound.
 */
public class NotificationSettings
{
	/**
	 * The preferences file; isMuted and setMuted must use the same name and the same "muted" key.
	 */
	static final String PREFS = "PushNotification";

	public static boolean isMuted(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("muted", false);
	}

	/** The engine's entry for the player's setting. */
	public static void setMuted(Context context, boolean muted)
	{
		// commit blocks until the value is written; an isMuted call afterwards sees it.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("muted", muted).commit();
	}
}
