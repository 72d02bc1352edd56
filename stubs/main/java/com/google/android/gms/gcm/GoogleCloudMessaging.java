package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging (the members the project calls); the push service is not
 * rebuilt. register answers an id made from the app and the senders; deliver hands a message to
 * the app as the service's RECEIVE broadcast.
 */
public class GoogleCloudMessaging
{
	private final Context context;

	GoogleCloudMessaging(Context context)
	{
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context)
	{
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	public String register(String... senderIds) throws IOException
	{
		if (senderIds.length == 0)
			throw new IOException("INVALID_SENDER");
		// Unlike GCM, no server is asked: the same package and senders always give the same id.
		return UUID.nameUUIDFromBytes((context.getPackageName() + ":" + String.join(",", senderIds)).getBytes()).toString();
	}

	/** Stand-in only: the service delivers a message to the app. */
	public void deliver(Bundle data)
	{
		context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName()).putExtras(data));
	}
}
