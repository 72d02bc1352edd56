/*
 * Clears the message-alert flag, resumes the game, drops the shared dialog reference and then runs
 * the cancel handler; the button click itself dismisses the dialog.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;

final class CancelButtonListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
       AndroidUtilsPlugin.alertMessageVisible = false;
       AndroidUtilsPlugin.onAndroidResumeGame();
       AndroidUtilsPlugin.alertDialog = null;

       AndroidUtilsPlugin.onHandleCancelButton();
    }
}
