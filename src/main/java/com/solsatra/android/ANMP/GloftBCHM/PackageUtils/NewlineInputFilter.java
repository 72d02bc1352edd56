package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.text.InputFilter;
import android.text.Spanned;

final class NewlineInputFilter implements InputFilter
{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
    {
        // Don't allow to add newline symbol
        if(source.subSequence(start, end).toString().indexOf('\n') >= 0 )
        {
            // The whole insertion is dropped when any of its characters is a newline, e.g.
            // pasting "a\nb" adds nothing.
            return "";
        }

        return null;
    }    
}
