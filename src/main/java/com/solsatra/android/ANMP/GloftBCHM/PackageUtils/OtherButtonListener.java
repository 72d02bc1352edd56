package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;

final class OtherButtonListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    { 
       // Only forwards the click; no visibility flags or dialog reference are reset here.
       AndroidUtilsPlugin.onHandleOtherButton();
    }
}
