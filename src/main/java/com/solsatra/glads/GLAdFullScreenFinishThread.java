/*
 * A background thread that polls every 10 ms until finishPending is cleared, then calls
 * GLAdFullScreen.showAd().
 */
package com.solsatra.glads;

final class GLAdFullScreenFinishThread extends Thread { 
	  public void run(){
		while(GLAdFullScreen.finishPending) {
            try { Thread.sleep(10); } 
            catch(InterruptedException ex) {}
        }
        GLAdFullScreen.showAd();
      }
}
