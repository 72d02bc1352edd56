/*
 * On a video playback error, removes the video layer in the same way as on completion, but calls
 * the owner's skipCallback instead.
 */
package com.solsatra.glads;

import android.media.MediaPlayer;

class FullScreenErrorListener implements MediaPlayer.OnErrorListener {

	final VideoSetupTask owner;

	FullScreenErrorListener(VideoSetupTask _owner) {
		owner = _owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		GLAdFullScreen.isVideoPlaying = false;
		GLAdFullScreen.videoView = null;
		GLAdFullScreen.videoLayout.removeAllViews(); // Destroy the mediaplayer and show the html content
		GLAdFullScreen.container.removeView(GLAdFullScreen.videoLayout);
		GLAdFullScreen.videoLayout = null;
		GLAdFullScreen.webView.loadUrl("javascript:" + owner.skipCallback + "()");
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
