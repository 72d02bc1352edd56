/*
 * Runs when the message alert is cancelled: it clears the message flag, resumes and drops the
 * dialog reference, and calls no button handler.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;

final class CancelResumeListener implements DialogInterface.OnCancelListener
{
    @Override
    public void onCancel(DialogInterface dialog)
    {
       AndroidUtilsPlugin.alertMessageVisible = false;
       AndroidUtilsPlugin.onAndroidResumeGame();
       AndroidUtilsPlugin.alertDialog = null;
    }
}
