/*
 * Restricts typed or pasted text to digits with no leading zero, accepting or rejecting each
 * insertion as a whole.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.text.InputFilter;
import android.text.Spanned;

final class DigitsOnlyInputFilter implements InputFilter
{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
    {
        // only digits, no leading 0 and no newline
        for (int i= start; i < end; i++)
        {
            // Returning "" drops the entire insertion, so pasting "12a" adds nothing. A deletion
            // has start equal to end, skips the loop and returns null, so it always passes.
            if ( source.charAt(i) < '0' || source.charAt(i) > '9' )
            {
                return "";                                                  
            }
            else if( source.charAt(start) == '0' && dstart == 0 )
            {
                return "";                    
            }
            else if (source.length() > 0 && source.charAt(end - 1) == '\n' )
            {
                return "";
            }
        }

        return null;
    }    
}
