/*
 * Runs on the UI thread once the keyguard clears: it resumes the video if one is showing, then
 * posts a task that resumes the full-screen web view.
 */
package com.solsatra.glads;

class VideoResumeTask implements Runnable {

	final KeyguardWaitThread videoThread;

	VideoResumeTask(KeyguardWaitThread videoThread) {
		this.videoThread = videoThread;
	}

	public void run() {
		 if(GLAdFullScreen.videoShowing && GLAdFullScreen.videoView != null)
			 try { GLAdFullScreen.videoView.resume(); }
			 catch(Exception e) {}
		
		 if(GLAdFullScreen.webView != null)
		    GLAds.getParentView().post( new FullScreenWebResumeTask(this) );
    } 

}
