package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;

final class AcceptButtonSpaceListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    { 
       // Resets the space flag and reference and resumes, then the space accept handler.
       AndroidUtilsPlugin.alertVisibleSpace = false;
       AndroidUtilsPlugin.onAndroidResumeGameSpace();
       AndroidUtilsPlugin.alertDialog = null;
       AndroidUtilsPlugin.onHandleAcceptButtonSpace();
    }
}
