/*
 * Builds the full-screen video overlay on the UI thread. A full-size layout is added to the ad
 * container, holding a centred VideoView that plays videoUrl without playback controls and,
 * optionally, a 70 dp image button in the top-right corner. Listeners created with this task
 * handle preparation, errors, completion, keys and button touches, and the prepared listener
 * starts playback.
 */
package com.solsatra.glads;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

class VideoSetupTask implements Runnable {

	final GLAdFullScreen.JSInterface jsInterface;

	final String videoUrl;
	final String linkUrl;
	final String clickUrl;
	final Bitmap buttonImage;
	/** The page's functions for a skipped and for a completed video. */
	String skipCallback = "";
	String completeCallback = "";

	VideoSetupTask(GLAdFullScreen.JSInterface jsInterface, String videoUrl, String linkUrl, String clickUrl, Bitmap buttonImage) {
		this.jsInterface = jsInterface;
		this.videoUrl = videoUrl;
		this.linkUrl = linkUrl;
		this.clickUrl = clickUrl;
		this.buttonImage = buttonImage;
	}

	public void run(){
		// Set first; the cleanup, dismiss and resume tasks check it together with videoView.
		GLAdFullScreen.videoShowing = true;
		
		GLAdFullScreen.videoLayout = new RelativeLayout( jsInterface.context );
		// GLAdFullScreen.container must already exist, or this line throws.
		GLAdFullScreen.container.addView( GLAdFullScreen.videoLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );

		GLAdFullScreen.videoView = new VideoView( jsInterface.context );
		RelativeLayout.LayoutParams iParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		iParams.addRule( RelativeLayout.CENTER_IN_PARENT );
		GLAdFullScreen.videoLayout.addView( GLAdFullScreen.videoView, iParams );

		// A null media controller means no playback controls are shown over the video.
		GLAdFullScreen.videoView.setMediaController(null);
		GLAdFullScreen.videoView.setVideoURI( Uri.parse(videoUrl) );
		GLAdFullScreen.videoView.requestFocus();
		
		GLAdFullScreen.videoView.setOnPreparedListener( new VideoPreparedListener(this) );
		GLAdFullScreen.videoView.setOnErrorListener( new FullScreenErrorListener(this) );
		GLAdFullScreen.videoView.setOnCompletionListener( new FullScreenCompletionListener(this) );
		GLAdFullScreen.videoView.setOnKeyListener( new FullScreenKeyListener(this) );

		// Without a button image no button is added, and only the listeners above react.
		if( buttonImage != null ) {
			ImageButton button = new ImageButton( jsInterface.context );          
			button.setImageBitmap( buttonImage );
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setScaleType(ImageView.ScaleType.FIT_XY);
			button.setPadding(0, 0, 0, 0);

			// 70 dp converted to pixels for this screen, e.g. 140 px at a density of 2.0.
			int size = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 70, jsInterface.context.getResources().getDisplayMetrics() );
			RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams( size, size );
			// Pinned to the top-right corner of the video layout.
			bParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			bParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			GLAdFullScreen.videoLayout.addView( button, bParams );

			button.setOnTouchListener(new FullScreenTouchListener(this));
		}
	}
}
