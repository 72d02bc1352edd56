/*
 * Click listener that dismisses the IABDialog it was built with, whichever view was clicked.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.view.View;

class DialogCloseListener implements View.OnClickListener
{
    final IABDialog dialog;
    
    DialogCloseListener(final IABDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
