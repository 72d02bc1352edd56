/*
 * Builds the space alert from the given builder, stores it in the shared
 * AndroidUtilsPlugin.alertDialog and shows it; the space back-key and cancel listeners later clear
 * that reference.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.AlertDialog;

final class ShowAlertDialogSpaceRunnable implements Runnable
{
    final AlertDialog.Builder builder;
    
    ShowAlertDialogSpaceRunnable( AlertDialog.Builder builder ) 
    {                
        this.builder = builder;
    }
    
    @Override
    public void run()
    {        
        AndroidUtilsPlugin.alertDialog = builder.create();
        AndroidUtilsPlugin.alertDialog.show();
    }
}
