/*
 * Makes Back on a message alert act like its cancel button: it dismisses the shared dialog, clears
 * the message flag, resumes and calls the cancel handler.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyCancelListener implements DialogInterface.OnKeyListener
{
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean result = false;

        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            result = true;

            // Acting only on key-up with a live dialog runs this once per press, and the reference
            // is nulled before the handler, so a repeated event does nothing.
            if(event.getAction() == KeyEvent.ACTION_UP && AndroidUtilsPlugin.alertDialog != null)
            {
                AndroidUtilsPlugin.alertDialog.dismiss();
                AndroidUtilsPlugin.alertMessageVisible = false;
                AndroidUtilsPlugin.onAndroidResumeGame();
                AndroidUtilsPlugin.alertDialog = null;

                AndroidUtilsPlugin.onHandleCancelButton();
            }
        }

        return result;
    }
}
