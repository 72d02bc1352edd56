/*
 * Click listener that records 2 in PermissionPlugin.dialogResult when its button is pressed; the
 * button click itself dismisses the dialog.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;

class PermissionDenyListener implements DialogInterface.OnClickListener
{   
    final PermissionDialogHost owner;
            
    PermissionDenyListener( PermissionDialogHost owner ) 
    {    
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {                
        PermissionPlugin.dialogResult = 2;
    }
}
