/*
 * Lifecycle plugin that creates the VirtualKeyboard in init and hides it on destroy if it is
 * visible. Its static helpers switch the keyboard's input filters through
 * VirtualKeyboard.getInstance, so init must run before either helper.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.VirtualKeyboard;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

public class KeyboardPlugin implements LifecyclePlugin
{

    public KeyboardPlugin() {}

    @Override
    public void init( Activity activity , ViewGroup viewGroup )
    {
    	new VirtualKeyboard( activity , viewGroup );
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop()  {}

    @Override
    public void onResume() {}

    @Override
    public void onDestroy()
    {
    	if (VirtualKeyboard.isKeyboardVisible())
    		VirtualKeyboard.HideKeyboard();
    }
    
    @Override
    public boolean onActivityResult( int requestCode , int resultCode , Intent data )
    {
        return false;
    }
    
    /**
     * Replaces all current filters with a digits-only filter followed by a two-character limit. It
     * also installs an editor-action listener that hides the keyboard. For example, typing "1a23"
     * keeps at most two digits.
     */
    public static void SetKeyboardLength()
    {
    	InputFilter lengthFilter = new InputFilter.LengthFilter( 2 );
        InputFilter[] currentFilters = new InputFilter[2]; 
        currentFilters[0] = new DigitsOnlyInputFilter();
        currentFilters[1] = lengthFilter;
        VirtualKeyboard.getInstance().setOnEditorActionListener(new HideKeyboardEditorListener());
    	VirtualKeyboard.getInstance().setFilters(currentFilters);
    }
    
    /**
     * Replaces the filters with a newline filter and an eight-character limit. It does not remove
     * an editor-action listener installed earlier by SetKeyboardLength.
     */
    public static void SetRegularKeyboard()
    { 
        InputFilter[] currentFilters = new InputFilter[2];
        currentFilters[0] = new NewlineInputFilter();
        currentFilters[1] = new InputFilter.LengthFilter(8);
    	VirtualKeyboard.getInstance().setFilters(currentFilters);
    }
}
