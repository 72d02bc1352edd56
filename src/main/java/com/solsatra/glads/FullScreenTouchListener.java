/*
 * Drives the video skip button. A press darkens it, and dragging off or back on toggles the tint.
 * Releasing inside the button's bounds removes the video layer and calls the owner's skipCallback
 * in the web view. Releasing outside only clears the tint, so the press is abandoned.
 */
package com.solsatra.glads;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

class FullScreenTouchListener implements View.OnTouchListener {

	final VideoSetupTask owner;

	FullScreenTouchListener(VideoSetupTask _owner) {
		owner = _owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = true;
		// Coordinates are relative to the button, and the edges count as inside. For example, on a
		// 100x50 button, (100, 50) is inside and (101, 20) is outside.
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				break;

			case MotionEvent.ACTION_MOVE:
				if ((x < 0) || (x > v.getWidth()) || (y < 0) || (y > v.getHeight())) {
					((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				} else {
					((ImageButton) v).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				}
				break;

			case MotionEvent.ACTION_UP:
				if ((x < 0) || (x > v.getWidth()) || (y < 0) || (y > v.getHeight())) {
					((ImageButton) v).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				} else {
					GLAdFullScreen.isVideoPlaying = false;
					GLAdFullScreen.videoView = null;
					GLAdFullScreen.videoLayout.removeAllViews(); // Destroy the mediaplayer and show the html content
					GLAdFullScreen.container.removeView(GLAdFullScreen.videoLayout);
					GLAdFullScreen.videoLayout = null;
					GLAdFullScreen.webView.loadUrl("javascript:" + owner.skipCallback + "()");
				}
				break;

			default:
				// Other actions, such as ACTION_CANCEL, are left unconsumed and do not change the
				// tint.
				consumed = false;
		}

		return consumed;
	}
}
