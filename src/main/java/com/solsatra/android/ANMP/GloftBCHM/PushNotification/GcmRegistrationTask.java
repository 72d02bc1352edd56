/*
 * Background task that gets a GCM registration id and saves it through
 * SimplifiedAndroidUtils.setGCMRegistrationId. The GoogleCloudMessaging instance is created lazily
 * on the owner and reused on later runs. Any failure is swallowed, no id is saved, and the task
 * still returns 0.
 */
package com.solsatra.android.ANMP.GloftBCHM.PushNotification;

import android.os.Bundle;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solsatra.android.ANMP.GloftBCHM.iab.AsyncBundleTask;

class GcmRegistrationTask extends AsyncBundleTask
{

    // ---------------------------Variable Definitions-----------------------------
    
	final SimplifiedAndroidUtils owner;
	
	//------------------------Constructor------------------------//
	
	GcmRegistrationTask(SimplifiedAndroidUtils owner)
	{
		this.owner = owner;
    }
  
    @Override
    protected Integer doInBackground(Bundle bundle)
    {
    	try
		{
    		// Caching the instance on the owner means repeated registrations share one client.
    		if (owner.gcm == null) {
	    		owner.gcm = GoogleCloudMessaging.getInstance(SUtils.getApplicationContext());
    		}
			// register blocks on the network, which is why it runs in doInBackground and not on
			// the UI thread.
			String registrationId = owner.gcm.register("YOUR_GCM_SENDER_ID");
			
			SimplifiedAndroidUtils.setGCMRegistrationId(SUtils.getApplicationContext(), registrationId);
	    }
		catch (Exception ex)
		{
	
		}
    	return 0;
    }
}
