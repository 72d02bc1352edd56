package com.solsatra.android.ANMP.GloftBCHM;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

/**
 * Touch handler for the yes button; it reports the left button when a touch is released inside the
 * button.
 */
class DialogYesTouchListener implements View.OnTouchListener {

	/**
	 * Default constructor
	 * 
	 * @param parent The task that owns this listener
	 * @param dialog The dialog for which handling is done
	 */
	DialogYesTouchListener(NativeDialogShower parent, NativeDialogPopUp dialog) {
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
		// A release outside the button's bounds only restores the graphics and plays the sound.
		boolean bounds = true;

		// Change the button graphics, play the pressed sound
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.popup_btn_pressed);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.popup_btn_released);
			// A new MediaPlayer is created on every release and releases itself once played.
			MediaPlayer mpButton = MediaPlayer.create(SUtils.getActivity(), R.raw.sfx_ui_select);
			mpButton.setOnCompletionListener(MediaPlayer::release);
			mpButton.start();

			// Dismiss the popup and report the "Left" button if released inside the button
			if (event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight())
				bounds = false;

			if (bounds) {
				dialog.dismiss();
				NativeDialogPopUp.onButtonLeftReleased();
				// Mark the dialog as no longer showing
				NativeDialogPopUp.showing = false;
			}
		}

		// Returning false leaves the event unconsumed, so the button's default touch handling
		// still runs.
		return false;
	}

}
