/*
 * Runs one Wi-Fi scan round, but only when the plugin is initialized and not paused, and after
 * refreshing the wifi status. Statuses 2 and 3 are reported at once with an empty JSON object.
 * Otherwise, with location permission a system scan is started and its results are reported later
 * through the receiver path. Without that permission, only the current connection is reported
 * right away.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.net.wifi.WifiInfo;

import org.json.JSONObject;

final class WifiScanRunnable implements Runnable
{    
    @Override
    public void run()
    {                                      
        // When the plugin is uninitialized or paused, nothing is reported, so native code gets no
        // result for this call.
        if( WifiInfoPlugin.isInitialized && WifiInfoPlugin.isPaused == false )
        {                        
            WifiInfoPlugin.updateWifiState();
            
            if( 2 == WifiInfoPlugin.wifiStatus || 3 == WifiInfoPlugin.wifiStatus )
            {
                JNIBridge.SetWifiScannerResult( WifiInfoPlugin.wifiStatus , "{}" );
            }
            else 
            {
                if( PermissionPlugin.isLocationPermissionEnabled() == true )
                {                                                            
                    // Nothing is reported from this branch; the report comes only once the
                    // scan-results broadcast is received.
                    WifiInfoPlugin.wifiManager.startScan();
                }
                else
                {
                    // no location permission: report only the current connection
                    WifiInfo currentScan = WifiInfoPlugin.wifiManager.getConnectionInfo();
                    JSONObject jsonObject = new JSONObject();

                    if( jsonObject != null )
                    {
                        WifiInfoPlugin.AppendCurrentWifiInfo( jsonObject, currentScan );

                        JNIBridge.SetWifiScannerResult( WifiInfoPlugin.wifiStatus , jsonObject.toString() );
                    }
                    else
                    {
                        WifiInfoPlugin.wifiStatus = 3;

                        JNIBridge.SetWifiScannerResult( WifiInfoPlugin.wifiStatus , "{}" );
                    }
                }                                                                                                
            }        
        }
    }
}
