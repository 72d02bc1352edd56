/*
 * When the full-screen video finishes, removes the video layer and calls the owner's
 * completeCallback in the web view, so the HTML part of the ad takes over.
 */
package com.solsatra.glads;

import android.media.MediaPlayer;

class FullScreenCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoSetupTask owner;

	FullScreenCompletionListener(VideoSetupTask _owner) {
		owner = _owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		GLAdFullScreen.isVideoPlaying = false;
		GLAdFullScreen.videoView = null;
		GLAdFullScreen.videoLayout.removeAllViews(); // Destroy the mediaplayer and show the html content
		GLAdFullScreen.container.removeView(GLAdFullScreen.videoLayout);
		GLAdFullScreen.videoLayout = null;
		// The callback name is inserted bare, so a name such as onDone runs javascript:onDone().
		GLAdFullScreen.webView.loadUrl("javascript:" + owner.completeCallback + "()");
	}
}
