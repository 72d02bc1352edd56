/*
 * Turns Back on the shared alert into minimizing the application; the dialog stays open and no
 * alert flag or reference is changed.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyMinimizeListener implements DialogInterface.OnKeyListener
{
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean result = false;

        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is consumed on key-down as well as key-up, so the dialog does not cancel
            // itself.
            result = true;

            if(event.getAction() == KeyEvent.ACTION_UP && AndroidUtilsPlugin.alertDialog != null)
            {
                AndroidUtils.MinimizeApplication();
            }
        }

        return result;
    }
}
