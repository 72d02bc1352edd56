/*
 * Passes a controller event id and value to the full-screen page's onControllerEvent script when
 * its web view exists.
 */
package com.solsatra.glads;

import java.util.Locale;

//Sends eventType/value to JS
final class GLAdFullScreenControllerEventTask implements Runnable {

	final int eventId;
	final double value;

	GLAdFullScreenControllerEventTask(int eventId, double value) {
		this.eventId = eventId;
		this.value = value;
	}

	public void run(){
		try{ 
        	// Locale.US keeps %f on a dot decimal separator, e.g. 1.25 is sent as 1.250000.
        	if( GLAdFullScreen.webView != null )
        		GLAdFullScreen.webView.loadUrl(String.format(Locale.US, "javascript:onControllerEvent(%d, %f)", eventId, value));
		}catch (Exception e){}
	}

}
