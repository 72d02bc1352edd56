/*
 * Forwards a controller event id and value to the banner page by calling its onControllerEvent
 * script, if a banner web view exists.
 */
package com.solsatra.glads;

import java.util.Locale;

//Sends events eventType/value to JS
final class GLAdBannerControllerEventTask implements Runnable {

    final int eventId;
    final double value;

	GLAdBannerControllerEventTask(int controllerEventId, double value) {
		this.eventId = controllerEventId;
		this.value = value;
	}

	public void run(){
		try{ 
        	// Locale.US makes %f use a dot, e.g. value 0.5 becomes 0.500000, whatever the device
        	// locale.
        	if( GLAdBanner.webView != null )
            	GLAdBanner.webView.loadUrl(String.format(Locale.US, "javascript:onControllerEvent(%d, %f)", eventId, value));
		}catch (Exception e){}
	}
}
