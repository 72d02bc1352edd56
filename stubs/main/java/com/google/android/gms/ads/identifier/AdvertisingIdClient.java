package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Play Services' advertising id client (the members the project calls). The device's
 * id is made once and kept in the app's preferences; ad tracking is not limited unless the
 * preference "limit" says so.
 */
public class AdvertisingIdClient
{
	public static class Info
	{
		private final String id;
		private final boolean limitAdTracking;

		Info(String id, boolean limitAdTracking)
		{
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		public String getId()
		{
			return id;
		}

		public boolean isLimitAdTrackingEnabled()
		{
			return limitAdTracking;
		}
	}

	public static Info getAdvertisingIdInfo(Context context) throws IOException
	{
		// No main-thread check here, unlike Play services, which throws IllegalStateException when
		// called on the main thread.
		SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
		if (!prefs.contains("id"))
			prefs.edit().putString("id", UUID.randomUUID().toString()).commit();
		return new Info(prefs.getString("id", ""), prefs.getBoolean("limit", false));
	}
}
