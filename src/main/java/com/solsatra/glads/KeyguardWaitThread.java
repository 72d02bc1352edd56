/*
 * A background thread that polls every 100 ms until the lock screen is gone, then posts a
 * VideoResumeTask to the parent view.
 */
package com.solsatra.glads;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

//Waits until keyguard is inactive to resume video
 final class KeyguardWaitThread extends Thread {
	 @SuppressWarnings("deprecation")
	 public void run(){
	       KeyguardManager keyguardManager = (KeyguardManager) Utils.getContext().getSystemService( Context.KEYGUARD_SERVICE );
	       // isKeyguardLocked exists from Jelly Bean on; older versions use the deprecated
	       // inKeyguardRestrictedInputMode instead.
	       if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	           while( keyguardManager.isKeyguardLocked() ) {
		           try { Thread.sleep(100); } 
		           catch(InterruptedException ex) {}
	           }
           }
           else {
        	   while( keyguardManager.inKeyguardRestrictedInputMode() ) {
		           try { Thread.sleep(100); } 
		           catch(InterruptedException ex) {}
           	}
           }
		 
		  // Posting runs the resume on the UI thread rather than on this background thread.
		  GLAds.getParentView().post( new VideoResumeTask(this) );
      } 
 }
