/*
 * Records every touch on the banner with the touch monitor.
 */
package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;

//Webview listener for touch events
final class GLAdBannerTouchListener implements View.OnTouchListener {
    public boolean onTouch(View v, MotionEvent event) {
        GLAdBanner.touchMonitor.onUserTouch();
        // Returning true consumes move events so they are not passed on to the web view; other
        // actions pass through.
        if(event.getAction() == MotionEvent.ACTION_MOVE) return true;
        else return false;
    }
}
