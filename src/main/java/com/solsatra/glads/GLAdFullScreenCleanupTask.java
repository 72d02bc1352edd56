/*
 * Tears down the full-screen ad. It stops any playing video, calls the page's onHide() and
 * destroys the web view, empties the container, then marks the ad as not shown. When the ad runs
 * in its own activity, the container stays attached, finishPending is set and the activity is
 * finished.
 */
package com.solsatra.glads;

final class GLAdFullScreenCleanupTask implements Runnable {
	//Dismisses full-screen if it is open
	public void run(){	
		try{
		    // Dismiss the video
		    if( GLAdFullScreen.videoShowing && GLAdFullScreen.videoView != null ) {
		    	try{
		             // videoShowing is cleared first, so it stays false even if removing the
		             // layout or stopping playback throws.
		             GLAdFullScreen.videoShowing = false;
		             
		             GLAdFullScreen.container.removeView( GLAdFullScreen.videoLayout );
		             GLAdFullScreen.videoView.stopPlayback();
		             
		             GLAdFullScreen.videoView = null;
		      	}catch( Exception ex ) {}
		       	      
		    }
		    
		    if( GLAdFullScreen.webView != null ){
		          try {
				     GLAdFullScreen.webView.loadUrl("javascript:onHide()");
					  
					 GLAdFullScreen.container.removeView( GLAdFullScreen.webView );
					 GLAdFullScreen.webView.destroy();
					 GLAdFullScreen.webView = null;
					 GLAdFullScreen.webViewClient = null;
					
		   		  }catch ( Exception e ) {}
			}     

			GLAdFullScreen.container.removeAllViews();
		    // In activity mode the container is not removed from the parent view; the activity is
		    // finished below instead.
		    if(!GLAdFullScreen.inActivity)
				GLAds.getParentView().removeView(GLAdFullScreen.container);
			GLAdFullScreen.container = null;
				  
		 }catch ( Exception e ) {
		 }
							
		// Reset to clean state
		GLAdFullScreen.adShown = false;
		
		// adShown is reset outside the try, so it is cleared even when a teardown step throws;
		// finishPending makes GLAdFullScreenFinishThread wait until it is cleared.
		if(GLAdFullScreen.inActivity) {
			GLAdFullScreen.finishPending = true;
			GLAdFullScreen.activity.finish();
	    }
	}
}
