package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;

final class AcceptButtonSpaceListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    { 
       // Only forwards to the space accept handler; the dialog reference and flags are not reset
       // here.
       AndroidUtilsPlugin.onHandleAcceptButtonSpace();
       System.out.println("pablo eres el mejor");
    }
}
