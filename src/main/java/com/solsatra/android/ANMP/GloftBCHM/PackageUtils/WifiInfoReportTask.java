/*
 * Runs after a scan broadcast. It reads the current connection and the latest scan results from
 * the shared wifiManager, appends both into one JSON object, and sends that object's text to
 * native code with the stored wifi status.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

import org.json.JSONObject;

class WifiInfoReportTask implements Runnable
{
    final WifiScanReceiver receiver;
            
    WifiInfoReportTask( WifiScanReceiver holder )
    {
        super();
        
        receiver = holder;
    }
    
    @Override
    public void run()
    {                                  
        // Both reads go through WifiInfoPlugin.wifiManager, so the plugin must be initialized
        // before a scan broadcast arrives.
        WifiInfo currentScan = WifiInfoPlugin.wifiManager.getConnectionInfo();
        List<ScanResult> scanResults = WifiInfoPlugin.wifiManager.getScanResults();

        JSONObject jsonObject = new JSONObject();

        if( jsonObject != null )
        {
            WifiInfoPlugin.AppendCurrentWifiInfo( jsonObject, currentScan );

            WifiInfoPlugin.AppendScannedWifiInfo( jsonObject, scanResults );

            // The status is sent as it is stored and is not changed here; the JSON holds whatever
            // the two append methods wrote.
            JNIBridge.SetWifiScannerResult( WifiInfoPlugin.wifiStatus , jsonObject.toString() );            
        }
        else 
        {
            WifiInfoPlugin.wifiStatus = 3;

            JNIBridge.SetWifiScannerResult( WifiInfoPlugin.wifiStatus , "{}" );
        }                                
    }    
}
