package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

/**
 * The user's location from the network provider, sent to the engine with JNIBridge.SetUserLocation.
 * Status: 0 available, 1 provider disabled, 2 out of service (also before any fix), 3 no location
 * permission.
 */
public class LocationPlugin implements LifecyclePlugin
{
	/**
	 * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
	 */
	static final long TWO_MINUTES = 2 * 60 * 1000;

	static Activity activity = null;
	static LocationManager locationManager = null;
	static LocationUpdateListener listener = null;
	static Location bestLocation = null;
	/**
	 * Starts at 2, so the engine sees out of service before any fix arrives.
	 */
	public static int locationStatus = 2;
	public static double latitude = 0;
	public static double longitude = 0;
	public static float accuracy = 0;
	static String locationAge = "";

	@Override
	public void init(Activity activity, ViewGroup viewGroup)
	{
		LocationPlugin.activity = activity;
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void onStart() {}

	@Override
	public void onStop() {}

	@Override
	public void onResume() {}

	@Override
	public void onDestroy()
	{
		// Updates are removed only on destroy; pausing leaves them running.
		if (listener != null)
			locationManager.removeUpdates(listener);
		listener = null;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	/** The engine's entry: starts the location updates on the UI thread. */
	public static void InitUserLocation()
	{
		activity.runOnUiThread(new LocationInitRunnable());
	}

	static void initUserLocation()
	{
		if (!PermissionPlugin.isLocationPermissionEnabled())
		{
			locationStatus = 3;
			resetLocationValues();
			JNIBridge.SetUserLocation(locationStatus, latitude, longitude, accuracy, locationAge);
			return;
		}
		// One listener is reused, so a repeated call re-registers it rather than adding another.
		if (listener == null)
			listener = new LocationUpdateListener();
		// The current provider state goes through the listener at once, before updates are
		// requested.
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			listener.onProviderEnabled(LocationManager.NETWORK_PROVIDER);
		else
			listener.onProviderDisabled(LocationManager.NETWORK_PROVIDER);
		// Asks for updates at most every 60000 ms, with no minimum distance.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, listener);
	}

	/** Keeps the best fix so far: the new one when it is much newer, or not much older and at least as accurate. */
	static Location getBetterLocation(Location location)
	{
		// Example: a fix 3 minutes newer always wins. One 1 minute older wins only when its
		// accuracy is at most the best's. One 3 minutes older never wins.
		if (bestLocation == null || location.getTime() - bestLocation.getTime() > TWO_MINUTES
				|| location.getTime() - bestLocation.getTime() >= -TWO_MINUTES && location.getAccuracy() <= bestLocation.getAccuracy())
			bestLocation = location;
		return bestLocation;
	}

	static void resetLocationValues()
	{
		latitude = 0;
		longitude = 0;
		accuracy = 0;
		locationAge = "";
	}
}
