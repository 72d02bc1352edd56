/*
 * Receives the billing service binder after BindServiceTask binds, stores its interface on the
 * shared GMPUtils, and checks in-app support at API 3. It writes the result under "a4" in the
 * task's bundle and passes that bundle to the task's listener. On disconnect it drops the service
 * reference and sets InAppBilling.serverState to 2.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {

		final BindServiceTask owner;
		final Bundle bundle;
		
		BillingServiceConnection(BindServiceTask owner, Bundle bundle) {
			this.owner = owner;
			this.bundle = bundle;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			owner.utils.service = IInAppBillingService.Stub.asInterface(service);
			
			String packageName = owner.utils.context.getPackageName();
			
			try {
				int response = owner.utils.service.isBillingSupported(3, packageName, "inapp");
				
				if (response != 0) 
				{
					bundle.putInt("a4", response);
				} 
				else 
				{
					bundle.putInt("a4", response);
					owner.utils.setUp = true;
				}
				owner.utils.service.isBillingSupported(5, packageName, "subs");
				
			} catch (RemoteException e) {
				
				// A remote failure in either check overwrites "a4" with -1001, but setUp may
				// already be true if only the subs check threw.
				bundle.putInt("a4", -1001);
			}
					        
			if (owner.listener != null)
				owner.listener.handle(bundle);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			
			InAppBilling.serverState = 2;
			owner.utils.service = null;
		}
	}
