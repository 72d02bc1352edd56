/*
 * Starts billing setup in the background. It clears the caller's bundle, installs a
 * BillingServiceConnection that will later fill that same bundle, and binds to the billing service
 * in the com.android.vending package if the package manager resolves one. serverState becomes 1
 * when nothing resolves or binding is refused, and 2 when binding throws. Success is reported only
 * later, through the connection callback.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class BindServiceTask extends AsyncBundleTask {

	BundleHandler listener = null;
	
	final GMPUtils utils;
	
	public BindServiceTask(GMPUtils utils, BundleHandler listener) {
		this.utils = utils;
		this.listener = listener;
	}
	
	@Override
	protected Integer doInBackground(Bundle b) {
		
		b.clear();
		
		if (utils.setUp) 
		{
			// A second setup is a precondition error; the exception escapes doInBackground instead
			// of reaching the listener.
			throw new IllegalStateException("IAB helper is already set up.");
		}

		utils.serviceConnection = new BillingServiceConnection(BindServiceTask.this, b);
		
		try {
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			
			if (!InAppBillingPlugin.getActivityContext().getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
				// service available to handle that Intent
				if (!InAppBillingPlugin.getActivityContext().bindService(serviceIntent, utils.serviceConnection, Context.BIND_AUTO_CREATE)) 
					InAppBilling.serverState = 1;
			} else {
				// no service available to handle that Intent
				InAppBilling.serverState = 1;
			}
		} catch (Exception e) {
			InAppBilling.serverState = 2;
	    }
		
		return 0;
	}
}
