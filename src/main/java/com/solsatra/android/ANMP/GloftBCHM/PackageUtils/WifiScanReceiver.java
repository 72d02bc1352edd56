/*
 * On each broadcast it submits the same report task to WifiInfoPlugin.executor instead of building
 * the report inside onReceive.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiScanReceiver extends BroadcastReceiver 
{        
    final Runnable scanTask;

    WifiScanReceiver() 
    {
        super();

        // One task instance is created per receiver and reused for every broadcast.
        scanTask = new WifiInfoReportTask( this );            
    }

    @Override
    public void onReceive(Context c, Intent intent) 
    {    
        WifiInfoPlugin.executor.submit( scanTask );                                              
    }
}
