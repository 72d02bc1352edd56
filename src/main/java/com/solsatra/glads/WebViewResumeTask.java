/*
 * Resumes the web view held by the resume thread, restarting both the view and its timers, and
 * ignores any exception.
 */
package com.solsatra.glads;

class WebViewResumeTask implements Runnable {

	final WebViewResumeThread resumeThread;

	WebViewResumeTask(WebViewResumeThread resumeThread) {
		this.resumeThread = resumeThread;
	}

	public void run() {
		 try {
    		resumeThread.webView.onResume();
    		resumeThread.webView.resumeTimers();
                 } catch(Exception ex) {}
    } 

}
