/*
 * Receives location manager callbacks, keeps LocationPlugin's shared fields in step with them, and
 * on every callback pushes status, latitude, longitude, accuracy and age to native code. Status 1
 * goes with a disabled provider, status 2 with an out-of-service or temporarily unavailable
 * provider, and status 0 goes with every other case. Values are reset when a provider stops or
 * when no fix is available. Each report reads the shared fields, so a status-only change resends
 * the last stored values.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener
{
    @Override
    public void onLocationChanged(Location location) 
    {
        LocationPlugin.locationStatus = 0;

        if (location != null) 
        {           
            // The fix that getBetterLocation returns, which need not be the new one, supplies all
            // four values, so that result must not be null.
            Location currentBestLocation = LocationPlugin.getBetterLocation(location);

            LocationPlugin.latitude = currentBestLocation.getLatitude();
            LocationPlugin.longitude = currentBestLocation.getLongitude();
            LocationPlugin.accuracy = currentBestLocation.getAccuracy();
            // Age is the number of milliseconds since the fix's time, sent as a decimal string;
            // for example, a fix stamped 1500 ms before now gives "1500".
            LocationPlugin.locationAge = String.valueOf( System.currentTimeMillis() - currentBestLocation.getTime() );            
        } 
        else 
        {
            // A null fix still reports status 0, but with reset values.
            LocationPlugin.resetLocationValues();
        }

        JNIBridge.SetUserLocation(LocationPlugin.locationStatus, LocationPlugin.latitude, LocationPlugin.longitude, LocationPlugin.accuracy, LocationPlugin.locationAge);
    }

    @Override
    public void onProviderDisabled(String provider)
    {
        LocationPlugin.locationStatus = 1;

        LocationPlugin.resetLocationValues();

        JNIBridge.SetUserLocation(LocationPlugin.locationStatus, LocationPlugin.latitude, LocationPlugin.longitude, LocationPlugin.accuracy, LocationPlugin.locationAge);
    }

    @Override
    public void onProviderEnabled( String provider )
    {
        LocationPlugin.locationStatus = 0;

        // Only the network provider's cached fix is read here, whichever provider was enabled, and
        // it is null when nothing is cached.
        Location location = LocationPlugin.locationManager.getLastKnownLocation( LocationManager.NETWORK_PROVIDER );

        if (location != null) 
        {
            Location currentBestLocation = LocationPlugin.getBetterLocation(location);

            LocationPlugin.latitude = currentBestLocation.getLatitude();
            LocationPlugin.longitude = currentBestLocation.getLongitude();
            LocationPlugin.accuracy = currentBestLocation.getAccuracy();
            LocationPlugin.locationAge = String.valueOf( System.currentTimeMillis() - currentBestLocation.getTime());            
        } 
        else 
        {
            LocationPlugin.resetLocationValues();
        }

        JNIBridge.SetUserLocation( LocationPlugin.locationStatus, LocationPlugin.latitude, LocationPlugin.longitude, LocationPlugin.accuracy, LocationPlugin.locationAge );
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

        // Only OUT_OF_SERVICE and TEMPORARILY_UNAVAILABLE count as unavailable; AVAILABLE or any
        // other value sets status 0 and keeps the stored location.
        if( status != LocationProvider.OUT_OF_SERVICE && status != LocationProvider.TEMPORARILY_UNAVAILABLE)
        {
            LocationPlugin.locationStatus = 0;
        }
        else 
        {
            LocationPlugin.locationStatus = 2;
            LocationPlugin.resetLocationValues();
        }

        JNIBridge.SetUserLocation( LocationPlugin.locationStatus, LocationPlugin.latitude, LocationPlugin.longitude, LocationPlugin.accuracy, LocationPlugin.locationAge );
    }                   
}
