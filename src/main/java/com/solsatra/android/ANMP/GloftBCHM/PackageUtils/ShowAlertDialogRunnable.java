package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.AlertDialog;

final class ShowAlertDialogRunnable implements Runnable
{
    final AlertDialog.Builder builder;
    
    ShowAlertDialogRunnable( AlertDialog.Builder builder ) 
    {                
        this.builder = builder;
    }
    
    @Override
    public void run()
    {
        // we have an AlertDialog builder with a title, message, etc
        AndroidUtilsPlugin.alertDialog = builder.create();
        // The dialog is stored before show() so the back-key listeners, which check alertDialog
        // for null, can dismiss it.
        AndroidUtilsPlugin.alertDialog.show();
    }
}
