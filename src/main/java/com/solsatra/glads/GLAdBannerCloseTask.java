/*
 * Closes the banner: dismisses its popup and, when a creative is set, logs a close event with the
 * whole seconds the banner was visible. It then calls onHide(), removes and destroys the banner
 * web view, and clears bannerShown. All of this state lives in static fields of GLAdBanner.
 */
package com.solsatra.glads;

final class GLAdBannerCloseTask implements Runnable {
	/*
	 * Removes banner
	*/
	public void run(){
		//Remove popup window
		if( GLAdBanner.popup != null ){
			GLAdBanner.popup.dismiss();
			GLAdBanner.popup = null;
		}

		// Add interaction data
		if ( GLAdBanner.isBannerVisible() ) {                
			AdEventData event = new AdEventData();

            // A creativeId of -1 means no creative is tracked, so no close event is sent.
            if (GLAdBanner.creativeId != -1) {
				event.eventType = 165062;
				event.adsInteraction = 165064;
				event.interruptReason = EventCodes.EVENT_CLOSE;
				event.creativeId = GLAdBanner.creativeId;
				event.campaignId = GLAdBanner.campaignId;
				event.locationId = GLAdBanner.locationId;
				event.extraCount = 182344;
				event.additionalParams = "0";
				// Elapsed milliseconds divided by 1000 and truncated, e.g. 12,900 ms gives 12.
				event.timeSpent = (int)( ( System.currentTimeMillis() - GLAdBanner.viewStartTime ) / 1000 );
				GLAds.trackEvent( event );

				// Reset info
				GLAdBanner.viewStartTime = System.currentTimeMillis();
				GLAdBanner.creativeId = -1;
				GLAdBanner.campaignId = -1;
				GLAdBanner.locationId = -1;
				GLAdBanner.interactionTracked = false;
			}
		}

		try {
			if ( GLAdBanner.webView != null ) {
				// The page gets onHide() before the view is removed and destroyed; a failure here
				// is ignored, so bannerShown is still cleared.
				GLAdBanner.webView.loadUrl("javascript:onHide()");
				GLAds.getParentView().removeView( GLAdBanner.webView );
				GLAdBanner.webView.destroy();
				GLAdBanner.webView = null;
				GLAdBanner.webViewClient = null;
		    }
		} catch ( Exception e ) { }
		GLAdBanner.bannerShown = false;   	  
	}	
}
