package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;

final class AcceptButtonListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
       // Only forwards the click; flags and the dialog reference stay as they are.
       AndroidUtilsPlugin.onHandleAcceptButton();
    }
}
