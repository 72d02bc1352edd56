package com.solsatra.android.ANMP.GloftBCHM.GLUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The device's Google advertising id, fetched from Play Services on a worker thread.
 */
public class Device
{
	/** -1 while unknown, else 1 when the user limits ad tracking and 0 when not. */
	private static volatile int googleAdIdStatus = -1;
	/**
	 * Stays empty until a fetch succeeds. A failed fetch leaves both fields as they were.
	 */
	private static volatile String googleAdId = "";

	public static void resetGoogleAdIdStatus()
	{
		googleAdIdStatus = -1;
	}

	public static void initGoogleAdId()
	{
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(SUtils.getApplicationContext());
					// The id is written before the status, so a reader that sees a status other
					// than -1 also sees the id.
					googleAdId = info.getId();
					googleAdIdStatus = info.isLimitAdTrackingEnabled() ? 1 : 0;
				}
				catch (Exception e)
				{
				}
			}
		}).start();
	}

	public static String getGoogleAdId()
	{
		return googleAdId;
	}

	public static int getGoogleAdIdStatus()
	{
		return googleAdIdStatus;
	}
}
