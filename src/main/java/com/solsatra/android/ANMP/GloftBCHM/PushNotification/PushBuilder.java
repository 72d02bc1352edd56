package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * What a push notification shows; the subclasses build it in their own style.
 */
public abstract class PushBuilder
{
	protected Context context;
	protected String title;
	protected String message;
	protected long when;
	protected PendingIntent contentIntent;
	protected PendingIntent deleteIntent;
	/**
	 * On unless the caller turns it off.
	 */
	protected boolean autoCancel = true;
	protected int number;
	/**
	 * One entry per line of the message's "lines" extra, or null when it had none.
	 */
	protected String[] lines;

	public PushBuilder(Context context)
	{
		this.context = context;
	}

	public abstract Notification buildNotification();
}
