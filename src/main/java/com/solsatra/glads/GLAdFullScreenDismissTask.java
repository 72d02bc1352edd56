/*
 * Dismisses the full-screen ad. It closes the popup, stops any video, calls the page's onHide()
 * and destroys the web view, then empties the container. The teardown matches
 * GLAdFullScreenCleanupTask plus the popup dismissal. In activity mode it sets finishPending and
 * finishes the activity instead of detaching the container.
 */
package com.solsatra.glads;

final class GLAdFullScreenDismissTask implements Runnable {
	//Dismisses full-screen if it is open
	public void run(){	
		try{
		    //Remove popup window
		    if( GLAdFullScreen.popup != null ){
		    	GLAdFullScreen.popup.dismiss();
			    GLAdFullScreen.popup = null;
		    }
		    
		    // Dismiss the video
		    if( GLAdFullScreen.videoShowing && GLAdFullScreen.videoView != null ) {
		    	try{
		             // Cleared before the view calls, so the flag stays false even if they throw.
		             GLAdFullScreen.videoShowing = false;
		             
		             GLAdFullScreen.container.removeView( GLAdFullScreen.videoLayout );
		             GLAdFullScreen.videoView.stopPlayback();
		             
		             GLAdFullScreen.videoView = null;
		      	}catch( Exception ex ) {}
		       	      
		    }
		    
		    if( GLAdFullScreen.webView != null ){
		          try {
				     // The page gets onHide() before the view is removed and destroyed; the inner
				     // try keeps a failure here from skipping the container cleanup below.
				     GLAdFullScreen.webView.loadUrl("javascript:onHide()");
					  
					 GLAdFullScreen.container.removeView( GLAdFullScreen.webView );
					 GLAdFullScreen.webView.destroy();
					 GLAdFullScreen.webView = null;
					 GLAdFullScreen.webViewClient = null;
					
		   		  }catch ( Exception e ) {}
			}     

			GLAdFullScreen.container.removeAllViews();
		    if(!GLAdFullScreen.inActivity)
				GLAds.getParentView().removeView(GLAdFullScreen.container);
			GLAdFullScreen.container = null;
				  
		 }catch ( Exception e ) {
		 }
							
		// Reset to clean state
		GLAdFullScreen.adShown = false;
		
		// finishPending is set before finish(), so GLAdFullScreenFinishThread waits until it is
		// cleared before calling showAd().
		if(GLAdFullScreen.inActivity) {
			GLAdFullScreen.finishPending = true;
			GLAdFullScreen.activity.finish();
	    }
	}
}
