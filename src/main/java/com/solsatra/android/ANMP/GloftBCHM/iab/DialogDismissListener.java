/*
 * Click listener that dismisses its IABDialog on any click; it behaves the same as
 * DialogCloseListener.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    final IABDialog dialog;
    
    DialogDismissListener(final IABDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
