/*
 * Copies ClipboardPlugin.text to the system clipboard as plain text, looking up the clipboard
 * service through the activity stored on ClipboardPlugin.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

final class ClipboardCopyRunnable implements Runnable
{
    @Override
    public void run()
    {                
        // Any exception here, such as a null activity, is swallowed and the clipboard is left
        // unchanged.
        try
        {
            ClipboardManager clipboard = (ClipboardManager) ClipboardPlugin.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            
            ClipData clip = ClipData.newPlainText( "text label", ClipboardPlugin.text );
            
            clipboard.setPrimaryClip(clip);
        }
        catch (Exception e) 
        {
        }                                       
    }      
}
