package com.solsatra.glads;

import android.webkit.WebView;

//waits for full-screen to finish, then resubmits call to resume webview
final class WebViewResumeThread extends Thread { 

	/**
	 * Polls every 10 ms off the UI thread until no full-screen ad is showing, then resumes the
	 * WebView on its own thread.
	 */
	final WebView webView;

	WebViewResumeThread(WebView webView) {
		this.webView = webView;
	}

	public void run(){
		while( GLAdFullScreen.isShowing() ) {
			try { Thread.sleep(10); } 
			catch(Exception ex) {}
		}
		// The resume is posted because WebView methods must run on the UI thread.
		if( webView != null )
			webView.post( new WebViewResumeTask(this) );
    }
 }
