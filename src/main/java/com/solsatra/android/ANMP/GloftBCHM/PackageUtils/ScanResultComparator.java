/*
 * Orders Wi-Fi scan results by SSID and then by BSSID, both with String.compareTo, so results with
 * the same network name sort by access point address.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class ScanResultComparator implements Comparator
{    
    public int compareResults( ScanResult a, ScanResult b ) 
    {
        int sResult = a.SSID.compareTo( b.SSID );
        
        if( sResult == 0 )
        {
            sResult = a.BSSID.compareTo( b.BSSID );
        }
        
        return sResult;
    }
    
    @Override
    public int compare( Object a, Object b )
    {        
        // This is a raw comparator, so any argument that is not a ScanResult throws
        // ClassCastException.
        return compareResults( (ScanResult)a , (ScanResult)b );
    }
}
