/*
 * Asks for a dialog on the UI thread through SUtils, at most once while the static showing flag is
 * set, and declares two native callbacks, one for each dialog button.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.app.Dialog;
import android.content.Context;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

public class NativeDialogPopUp extends Dialog
{
    public static MainActivity activity = null;
    static boolean showing = false;
    
    public static void show(String title, String msg, String btnNeg, String btnPos, boolean isMessage)
    { 
        // The flag is set before posting, so a repeat call made before the posted work runs is
        // ignored rather than queuing a second dialog.
        if(!showing)
        {
            showing = true;
            SUtils.runOnUiThread(new Thread(new NativeDialogShower(title, msg, btnNeg, btnPos, isMessage)));              
        }
    }

    public NativeDialogPopUp(Context context, String title, String msg, String btnNeg, String btnPos, boolean isMessage) 
    {
        super(context);               
    }

     public native static void onButtonLeftReleased(); 
     public native static void onButtonRightReleased(); 
}
