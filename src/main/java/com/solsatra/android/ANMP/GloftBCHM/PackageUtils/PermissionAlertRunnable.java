package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftBCHM.R;

final class PermissionAlertRunnable implements Runnable 
{
    final String message;
    final String title;
    
    PermissionAlertRunnable( String title, String message )
    {
        super();
        
        this.title = title;
        this.message = message;
    }
    
    @Override
    public void run()
    {                                                    
        AlertDialog.Builder builder = new AlertDialog.Builder( PermissionPlugin.context );

        builder.setTitle( title );
        builder.setMessage( message );
        builder.setCancelable( true );
        // The key listener consumes Back, dismisses the dialog and sets alertClosed.
        builder.setOnKeyListener( new PermissionBackKeyListener( this ) );
        builder.setPositiveButton( R.string.UTILS_SKB_OK , new PermissionOkListener(this) );

        AlertDialog alert = builder.create();

        // Overrides the builder's cancelable setting: back and outside touch cannot cancel, so
        // only OK and the key listener's Back close the dialog.
        alert.setCancelable( false );
        alert.setCanceledOnTouchOutside( false );
        alert.show();                                             
    }        
}
