package com.solsatra.android.ANMP.GloftBCHM;

import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

/**
 * Builds and shows the native yes/no popup when it is run.
 */
final class NativeDialogShower implements Runnable {

	/**
	 * The header text
	 */
	final String header;
	/**
	 * The description text
	 */
	final String description;
	/**
	 * The negative answer text
	 */
	final String noText;
	/**
	 * The positive answer text
	 */
	final String yesText;
	/**
	 * Whether the positive button is on the left or right
	 */
	final boolean yesOnLeft;


	/**
	 * Default constructor
	 * 
	 * @param header The header text
	 * @param description The description text
	 * @param noText The negative answer text
	 * @param yesText The positive answer text
	 * @param yesOnLeft Whether the positive button is on the left or right
	 */
	NativeDialogShower(String header, String description, String noText, String yesText, boolean yesOnLeft) {
		this.header = header;
		this.description = description;
		this.noText = noText;
		this.yesText = yesText;
		this.yesOnLeft = yesOnLeft;
	}

	@Override
	public void run() {

		NativeDialogPopUp dialog = new NativeDialogPopUp(SUtils.getActivity(), header, description, noText, yesText, yesOnLeft);

		// Remove the title bar, set the layout and the displayed text/buttons
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.native_dialog_popup);
		((TextView) dialog.findViewById(R.id.popup_desc)).setText(description);
		((TextView) dialog.findViewById(R.id.popup_header)).setText(header);

		// The yes button always reports through onButtonLeftReleased, even when yesOnLeft is
		// false.
		Button yes_button = ((Button) dialog.findViewById(R.id.popup_btn_yes));
		yes_button.setText(yesText);
		yes_button.setOnTouchListener(new DialogYesTouchListener(this, dialog));

		Button no_button = ((Button) dialog.findViewById(R.id.popup_btn_no));
		no_button.setText(noText);
		no_button.setOnTouchListener(new DialogNoTouchListener(this, dialog));

		dialog.setOnKeyListener(new DialogKeyListener(this, dialog));
		// Touches outside the popup do not dismiss it; only the buttons and the back key close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

}
