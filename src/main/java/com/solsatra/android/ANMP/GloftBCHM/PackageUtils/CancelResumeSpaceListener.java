/*
 * Runs when the space alert is cancelled: it clears the space flag, resumes and drops the shared
 * dialog reference, and calls no button handler.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;

final class CancelResumeSpaceListener implements DialogInterface.OnCancelListener
{
    @Override
    public void onCancel(DialogInterface dialog)
    {     
        AndroidUtilsPlugin.alertVisibleSpace = false;
        AndroidUtilsPlugin.onAndroidResumeGameSpace();       
        AndroidUtilsPlugin.alertDialog = null;
    }
}
