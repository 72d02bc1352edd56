/*
 * Records every full-screen touch and blocks touches for one second after touchBlockStart.
 */
package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;

final class GLAdFullScreenTouchListener implements View.OnTouchListener {
	public boolean onTouch(View v, MotionEvent event){
		GLAdFullScreen.touchMonitor.onUserTouch();
		// Touches within 1000 ms of touchBlockStart are consumed; e.g. a start of 5000 and a
		// current time of 5600 gives 600, which is blocked. The first touch that passes resets the
		// start to 0.
		if(System.currentTimeMillis() - GLAdFullScreen.touchBlockStart < 1000){
			return true;
		}else{
			GLAdFullScreen.touchBlockStart = 0;
			return false;
		}
	}
}
