package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PermissionBackKeyListener implements DialogInterface.OnKeyListener
{
    final PermissionAlertRunnable owner;
            
    PermissionBackKeyListener( PermissionAlertRunnable owner )
    {
        super();
        
        this.owner = owner;
    }
    
    @Override
    public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
    {
        boolean bConsume = false;
        
        // Back is consumed on both down and up, so alertClosed is set on each event while the
        // dialog stays on screen.
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {            
            bConsume = true;
            
            PermissionPlugin.alertClosed = true;                
        }
        
        return bConsume;
    }
}
