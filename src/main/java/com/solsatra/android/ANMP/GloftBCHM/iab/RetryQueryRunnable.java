/*
 * Waits five seconds, then restarts the purchase query through the GMPUtils singleton, using the
 * original listener and the purchase type still stored under "b2".
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

class RetryQueryRunnable implements Runnable
{
	final QueryPurchasesTask task;
	final Bundle bundle;
	
	RetryQueryRunnable(QueryPurchasesTask task, Bundle bundle)
	{
		this.task = task;
		this.bundle = bundle;
	}
	
	@Override
	public void run() 
	{
		try{Thread.sleep(5000);}catch(Exception e){}
		
		GMPUtils.getInstance().queryPurchases(InAppBillingPlugin.getActivityContext(), task.listener, bundle.getString("b2"));
	}
}
