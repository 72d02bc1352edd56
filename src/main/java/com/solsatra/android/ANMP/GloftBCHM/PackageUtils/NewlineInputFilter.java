package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.text.InputFilter;
import android.text.Spanned;

final class NewlineInputFilter implements InputFilter
{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
    {
        // Don't allow to add newline symbol
        if(source.length() > 0 && source.charAt(end-1) == '\n' )
        {
            // Only the last inserted character is checked and the whole insertion is dropped, e.g.
            // pasting "ab\n" adds nothing.
            return "";
        }

        return null;
    }    
}
