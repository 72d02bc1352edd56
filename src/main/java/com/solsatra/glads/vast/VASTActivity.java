/*
 * Plays the VAST ad that VASTPlayer parsed, using a full-screen VideoView with a Close button in
 * the top-right corner. onCreate takes the player from the static VASTPlayer.current, which play()
 * sets, and starts loading its media URL. When the video is prepared it starts playing, and on the
 * first preparation the impression and start URLs are pinged. Completion and close report their
 * events. A tap opens the click-through after pinging click tracking. report sends each tracking
 * event both to VASTFullScreen and, through ping, to the document's URLs on a background thread.
 */
package com.solsatra.glads.vast;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.solsatra.glads.VASTFullScreen;
import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Plays the VAST ad's video over the game. Start, completion and close are reported to
 * VASTFullScreen and to the ad's tracking URLs; a touch on the video opens its click-through; the
 * Close button or Back ends the ad.
 */
public class VASTActivity extends Activity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
	VASTPlayer player;
	VideoView video;
	Button close;
	/**
	 * onPrepared may run more than once for one activity, so this flag keeps impressions and start
	 * to a single send.
	 */
	boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// VASTPlayer.play() sets current before it starts this activity. Every player field read
		// in this class comes from it.
		player = VASTPlayer.current;
		RelativeLayout layout = new RelativeLayout(this);
		video = new VideoView(this);
		RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		center.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(video, center);
		close = new Button(this);
		close.setText("Close");
		RelativeLayout.LayoutParams corner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		corner.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		corner.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(close, corner);
		setContentView(layout);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeAd();
			}
		});
		video.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Acting only on ACTION_UP gives one open per tap. Without a click-through the
				// touch still does nothing.
				if (event.getAction() == MotionEvent.ACTION_UP && player.clickThrough != null) {
					VASTFullScreen.sendClickEvent();
					ping(player.clickTracking);
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(player.clickThrough)));
				}
				// Every touch on the video is consumed, whether or not it opened anything.
				return true;
			}
		});
		video.setOnPreparedListener(this);
		video.setOnCompletionListener(this);
		video.setVideoURI(Uri.parse(player.mediaUrl));
	}

	/** Calls the tracking URLs off the UI thread. */
	static void ping(final List<String> urls) {
		// A null list covers events that the document never listed, because tracking.get returns
		// null for them. An empty or null list starts no thread.
		if (urls == null || urls.isEmpty())
			return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The URLs are requested one after another on one thread. A URL that fails is
				// skipped silently and the loop moves on to the next.
				for (String url : urls) {
					try {
						HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
						try (InputStream in = connection.getInputStream()) {
							// The response body is read to its end and discarded; only the request
							// matters.
							while (in.read() >= 0) {
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}).start();
	}

	void report(TRACKING_EVENTS_TYPE event) {
		VASTFullScreen.handleGLOTTracking(event);
		ping(player.tracking.get(event));
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		video.start();
		if (!started) {
			started = true;
			ping(player.impressions);
			report(TRACKING_EVENTS_TYPE.start);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		report(TRACKING_EVENTS_TYPE.complete);
	}

	/**
	 * The Close button and Back both come here. The close event is reported before the activity
	 * finishes, and the player's listener is told last.
	 */
	void closeAd() {
		report(TRACKING_EVENTS_TYPE.close);
		finish();
		player.listener.vastClosed();
	}

	@Override
	public void onBackPressed() {
		// super is not called, because finish() inside closeAd ends the activity after close has
		// been reported.
		closeAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		VASTFullScreen.onVastActivityPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VASTFullScreen.onVastActivityResume();
	}
}
