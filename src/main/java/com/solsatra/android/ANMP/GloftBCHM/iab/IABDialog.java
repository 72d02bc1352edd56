/*
 * The constructor builds a vertical layout of header, text and a row of three hidden buttons, and
 * makes the dialog non-cancelable. createDialog sets the text from a resource and setMessageId
 * sets the header. addButton shows and wires one slot.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The billing dialogs: a header, a text and up to three buttons (slots 0, 1, 2), laid out in code.
 */
public class IABDialog extends Dialog {
	public static final int STYLE_DEFAULT = 0;

	final TextView header;
	final TextView text;
	final LinearLayout buttons;

	IABDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// setPadding takes pixels, so 32 looks smaller on denser screens.
		layout.setPadding(32, 32, 32, 32);
		header = new TextView(activity);
		text = new TextView(activity);
		buttons = new LinearLayout(activity);
		// All three slots exist from the start and stay GONE until addButton, so an unused slot
		// takes no space in the row.
		for (int slot = 0; slot < 3; slot++) {
			Button button = new Button(activity);
			button.setVisibility(View.GONE);
			buttons.addView(button);
		}
		layout.addView(header);
		layout.addView(text);
		layout.addView(buttons);
		setContentView(layout);
		// Back presses and outside touches do not close it, so only a wired button can act.
		setCancelable(false);
	}

	/** A dialog that shows the text resource textRes. */
	public static IABDialog createDialog(Activity activity, int style, int textRes) {
		IABDialog dialog = new IABDialog(activity);
		dialog.text.setText(textRes);
		return dialog;
	}

	/** Sets the header from a resource. */
	public void setMessageId(int headerRes) {
		header.setText(headerRes);
	}

	public void addButton(int slot, int textRes, View.OnClickListener listener) {
		// getChildAt returns null for any slot outside 0 to 2, and setText then throws.
		Button button = (Button) buttons.getChildAt(slot);
		button.setText(textRes);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
