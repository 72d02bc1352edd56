/*
 * Sends the back key on the full-screen view to GLAdFullScreen.JSInterface.handleBackKey and
 * consumes it. Every other key passes through unconsumed.
 */
package com.solsatra.glads;

import android.view.KeyEvent;
import android.view.View;

class FullScreenKeyListener implements View.OnKeyListener {

	final VideoSetupTask owner;

	FullScreenKeyListener(VideoSetupTask _owner) {
		owner = _owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GLAdFullScreen.JSInterface.handleBackKey();
			consumed = true;
		}

		return consumed;
	}
}
