/*
 * Waits five seconds on its own thread, then runs a new ConsumeTask with the same utils, listener
 * and bundle on the activity context.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

class RetryConsumeRunnable implements Runnable
{
	final ConsumeTask task;
	final Bundle bundle;
	
	RetryConsumeRunnable(ConsumeTask task, Bundle bundle)
	{
		this.task = task;
		this.bundle = bundle;
	}
	
	@Override
	public void run() 
	{
		try{Thread.sleep(5000);}catch(Exception e){}
		
		new ConsumeTask(task.utils, task.listener).execute(bundle, InAppBillingPlugin.getActivityContext());
	}
}
