/*
 * Makes Back close the permission alert: it dismisses the dialog and sets
 * PermissionPlugin.alertClosed, the same flag the OK button sets.
 */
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
        // Every Back event, key-down or key-up, is consumed and closes the alert; other keys
        // return false and keep their default handling.
        boolean bConsume = false;
        
        // Back is consumed and closes the alert, as OK does.
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {            
            bConsume = true;
            
            dialog.dismiss();
            PermissionPlugin.alertClosed = true;                
        }
        
        return bConsume;
    }
}
