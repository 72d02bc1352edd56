/*
 * Launches the GLAdFullScreen activity and passes the landscape flag as an extra. If starting it
 * throws, inline views are built and the ad content is loaded into them instead.
 */
package com.solsatra.glads;

import android.content.Intent;

final class GLAdFullScreenStartTask implements Runnable {
	//Starts the full-screen activity, falls back to the inline view on failure
	public void run(){
		
		try {
         	// openCount is reset before each launch attempt.
         	GLAdFullScreen.openCount = 0;
         	
         	Intent intent = new Intent(Utils.getContext(), GLAdFullScreen.class);
		 	intent.putExtra("landscape", GLAdFullScreen.landscape);
		 	
		 	Utils.getContext().startActivity(intent);
         	
		} catch (Exception exc) {
			exc.printStackTrace();
			GLAdFullScreen.createInlineViews();
			// launchingActivity is cleared because the inline views replace the activity.
			GLAdFullScreen.launchingActivity = false;

			GLAdFullScreen.touchMonitor.reset();
		    // An empty cacheId loads htmlContent with baseUrl; otherwise the cached full-screen
		    // page for that id is loaded.
		    if(GLAdFullScreen.cacheId.isEmpty())
		       GLAdFullScreen.webView.loadDataWithBaseURL(GLAdFullScreen.baseUrl, GLAdFullScreen.htmlContent, "text/html", "UTF-8", null);
		    else {
		    	String cacheURL = Utils.getCacheUri(Utils.AdType.FullScreen, GLAdFullScreen.cacheId);
		    	GLAdFullScreen.webView.loadUrl(cacheURL);
		    }
		}
	}
}
