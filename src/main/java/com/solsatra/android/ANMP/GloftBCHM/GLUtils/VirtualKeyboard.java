package com.solsatra.android.ANMP.GloftBCHM.GLUtils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The text field that the soft keyboard types into, laid on the game's root.
 */
public class VirtualKeyboard extends EditText
{
	private static VirtualKeyboard instance = null;

	public VirtualKeyboard(Activity activity, ViewGroup viewGroup)
	{
		super(activity);
		// Each new field replaces the static instance, so the static methods act on the latest
		// one.
		instance = this;
		// The 1x1 pixel size keeps the field nearly invisible while it can still take focus.
		viewGroup.addView(this, new ViewGroup.LayoutParams(1, 1));
	}

	public static VirtualKeyboard getInstance()
	{
		return instance;
	}

	/** The keyboard shows while the field has the focus. */
	public static boolean isKeyboardVisible()
	{
		return instance != null && instance.hasFocus();
	}

	public static void HideKeyboard()
	{
		// A field must have been constructed first, since instance is dereferenced without a
		// check.
		InputMethodManager manager = (InputMethodManager) instance.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(instance.getWindowToken(), 0);
		instance.clearFocus();
	}
}
