/*
 * Runnable wrapper that calls LocationPlugin.initUserLocation on whichever thread executes it.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

final class LocationInitRunnable implements Runnable
{
    @Override
    public void run()
    {
        LocationPlugin.initUserLocation();
    }
}
