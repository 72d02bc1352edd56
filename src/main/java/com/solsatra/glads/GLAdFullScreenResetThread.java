package com.solsatra.glads;

//Clears the pending-finish flag after a short delay
class GLAdFullScreenResetThread extends Thread  { 

	/**
	 * The stored fullScreen reference is not used by run().
	 */
	final GLAdFullScreen fullScreen;

	GLAdFullScreenResetThread(GLAdFullScreen fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void run(){
		try{
	                // For 100 ms GLAdFullScreenFinishThread keeps waiting before it shows the next
	                // ad.
	                Thread.sleep(100);
         }catch(InterruptedException ex){}
         GLAdFullScreen.finishPending = false;
      }
}
