/*
 * Hides the banner by calling the page's onHide(), detaching and destroying the web view, then
 * clearing the banner fields; no event is logged.
 */
package com.solsatra.glads;

//Just hide banner
final class GLAdBannerHideTask implements Runnable {
	public void run(){		
		    // Each step has its own try, so a failure such as a null web view does not skip the
		    // later steps or the resets.
		    try {
				GLAdBanner.webView.loadUrl("javascript:onHide()");
			} catch ( Exception e ) { }
		    
		    try {
				GLAds.getParentView().removeView(GLAdBanner.webView);
			} catch ( Exception e ) { }
		    
		    try {
		    	GLAdBanner.webView.destroy();
			} catch ( Exception e ) { }
		    
		    GLAdBanner.webView = null;
		    GLAdBanner.webViewClient = null;
		    GLAdBanner.bannerShown = false;
	      
	}
}
