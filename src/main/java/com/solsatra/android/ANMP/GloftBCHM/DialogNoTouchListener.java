package com.solsatra.android.ANMP.GloftBCHM;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.JNIBridge;

/**
 * Touch handler for the no button; it reports the right button when a touch is released inside the
 * button.
 */
class DialogNoTouchListener implements View.OnTouchListener {

	/**
	 * Default constructor
	 * 
	 * @param parent The task that owns this listener
	 * @param dialog The dialog for which handling is done
	 */
	DialogNoTouchListener(NativeDialogShower parent, NativeDialogPopUp dialog) {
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
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean bounds = true;

		// Change the button graphics, play the pressed sound
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.popup_btn_pressed);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.popup_btn_released);
			MediaPlayer mpButton = MediaPlayer.create(SUtils.getActivity(), R.raw.sfx_ui_back);
			mpButton.setOnCompletionListener(MediaPlayer::release);
			mpButton.start();

			// Notify the game of the window focus, dismiss the popup, report the "Right" button
			JNIBridge.NativeWindowFocusChanged(true);

			if (event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight())
				bounds = false;

			if (bounds) {
				dialog.dismiss();
				NativeDialogPopUp.onButtonRightReleased();
				// Mark the dialog as no longer showing
				NativeDialogPopUp.showing = false;
			}
		}

		return false;
	}

}
