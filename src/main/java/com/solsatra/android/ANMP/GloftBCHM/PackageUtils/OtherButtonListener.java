package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;

final class OtherButtonListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    { 
       // Same reset as the cancel button, then the other handler; the button dismisses the dialog.
       AndroidUtilsPlugin.alertMessageVisible = false;
       AndroidUtilsPlugin.onAndroidResumeGame();
       AndroidUtilsPlugin.alertDialog = null;
       AndroidUtilsPlugin.onHandleOtherButton();
    }
}
