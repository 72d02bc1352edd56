/*
 * Makes Back on a space alert act like its accept button: it dismisses the shared dialog, clears
 * the space flag, resumes and calls the space accept handler.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyAcceptListener implements DialogInterface.OnKeyListener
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
                AndroidUtilsPlugin.alertVisibleSpace = false;
                AndroidUtilsPlugin.onAndroidResumeGameSpace();
                AndroidUtilsPlugin.alertDialog = null;

                AndroidUtilsPlugin.onHandleAcceptButtonSpace();
            }
        }

        return result;
    }
}
