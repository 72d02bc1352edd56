package com.solsatra.android.ANMP.GloftBCHM;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.JNIBridge;

/**
 * Back key handling for the popup; back stands for the no button, whichever side it is on.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

	/**
	 * Default constructor
	 * 
	 * @param parent The task that owns this listener
	 * @param dialog The dialog for which handling is done
	 */
	DialogKeyListener(NativeDialogShower parent, NativeDialogPopUp dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	/**
	 * The task that owns this listener
	 */
	final NativeDialogShower parent;

	/**
	 * The dialog for which handling is done
	 */
	final NativeDialogPopUp dialog;

	/*
	 *  (non-Javadoc)
	 * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

		// Consume the back key press
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			// The back key down is consumed so the dialog does not cancel itself before the key up
			// is handled.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				return true;
			}

		} else if (event.getAction() == KeyEvent.ACTION_UP) {

			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

				// Dismiss the popup and report the no button, which back stands for on either side
				NativeDialogPopUp.onButtonRightReleased();
				// Play the back sound and notify the game of the window focus
				MediaPlayer mpButton = MediaPlayer.create(SUtils.getActivity(), R.raw.sfx_ui_back);
				mpButton.setOnCompletionListener(MediaPlayer::release);
				mpButton.start();
				JNIBridge.NativeWindowFocusChanged(true);

				dialog.dismiss();
				NativeDialogPopUp.showing = false;

				return true;
			}

		}

		// Keys other than back go on to the dialog's default handling.
		return false;
	}

}
