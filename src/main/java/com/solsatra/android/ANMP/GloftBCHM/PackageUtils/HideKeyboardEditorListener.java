/*
 * Hides the virtual keyboard when the soft keyboard's Done or Next action fires, and reports those
 * two actions as handled.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.VirtualKeyboard;

final class HideKeyboardEditorListener implements TextView.OnEditorActionListener
{
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) 
    {
        boolean handledEvent = false;
                
        // Returning true consumes the action, so Next does not move focus onward; any other action
        // returns false and keeps its default handling.
        if( actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT )
        {            
            VirtualKeyboard.HideKeyboard();            
            
            handledEvent = true;
        }
        
        return handledEvent;
    }
}
