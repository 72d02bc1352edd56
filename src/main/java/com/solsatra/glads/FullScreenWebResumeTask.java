/*
 * Resumes the full-screen web view and calls the page's onResume() script; any exception, such as
 * a null web view, is ignored.
 */
package com.solsatra.glads;

class FullScreenWebResumeTask implements Runnable {

	final VideoResumeTask resumeTask;

	FullScreenWebResumeTask(VideoResumeTask resumeTask) {
		this.resumeTask = resumeTask;
	}

	public void run() {
		try{ 
    		GLAdFullScreen.webView.onResume();
    		GLAdFullScreen.webView.loadUrl("javascript:onResume()");
        }catch (Exception e){}
    } 

}
