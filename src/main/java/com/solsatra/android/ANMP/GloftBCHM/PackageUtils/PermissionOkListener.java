/*
 * OK-button listener that PermissionAlertRunnable attaches to its alert. It sets
 * PermissionPlugin.alertClosed, the same flag the Back key listener sets, and the button click
 * itself dismisses the dialog.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;

class PermissionOkListener implements DialogInterface.OnClickListener
{
    final PermissionAlertRunnable owner;
            
    PermissionOkListener( PermissionAlertRunnable owner )
    {
        super();
        
        this.owner = owner;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int which )
    {                                     
        PermissionPlugin.alertClosed = true;                         
    }    
}
