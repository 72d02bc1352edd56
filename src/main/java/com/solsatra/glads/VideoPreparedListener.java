/*
 * Starts playback of the full-screen video view as soon as the media player reports it is
 * prepared.
 */
package com.solsatra.glads;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoSetupTask setupTask;

	VideoPreparedListener(VideoSetupTask setupTask) {
		this.setupTask = setupTask;
	}

	public void onPrepared(MediaPlayer mp) {
		GLAdFullScreen.videoView.start();
    }

}
