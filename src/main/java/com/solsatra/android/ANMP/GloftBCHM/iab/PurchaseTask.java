/*
 * Launches a purchase flow for the SKU in "a1", with request code "a9" and payload "a6". It asks
 * the bound service for a buy intent, typed subs or inapp by GMPHelper, then reflectively reads a
 * pending intent from the reply, checks its action against an expected value, and starts its
 * intent sender from the activity in utils.context. On failure it sets "a4" for the listener. If
 * setup or the async flag fails, an error bundle goes to the listener or, when there is none, to a
 * reflectively invoked static handler.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.lang.reflect.Method;

class PurchaseTask extends AsyncBundleTask {

	BundleHandler listener = null;

	final GMPUtils utils;

	public PurchaseTask(GMPUtils utils, BundleHandler listener) {
		this.utils = utils;
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Bundle b) {

		// Inputs are read before the bundle is cleared below, since the same bundle carries the
		// result back.
		String sku = b.getString("a1");
		int requestCode = b.getInt("a9");
		String payload = b.getString("a6");
		
		try
		{
			utils.checkSetupDone(" ");
			utils.flagStartAsync(" ");
		}
		catch(Exception e)
		{
			// Setup not done or another operation running: -1010 is reported without releasing the
			// async flag, which this task never took.
			Bundle errorBundle = new Bundle();
			
			if (listener != null) 
			{
				errorBundle.putInt("a4", -1010);
				listener.handle(errorBundle);
			}
			else 
			{
				// With no listener, the error is packed under keys from InAppBilling.callNative;
				// each string field falls back to an empty byte array when its InAppBilling value
				// is null.
				errorBundle.putInt(InAppBilling.callNative(0, 12), 2);
				
				byte[] cn = new String().getBytes();
	            
				errorBundle.putByteArray(InAppBilling.callNative(0, 17), InAppBilling.orderId != null ? InAppBilling.orderId.getBytes() : cn);
				errorBundle.putByteArray(InAppBilling.callNative(0, 20), InAppBilling.orderId != null ? InAppBilling.orderId.getBytes() : cn);
				errorBundle.putByteArray(InAppBilling.callNative(0, 27), InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag.getBytes() : cn);
				errorBundle.putByteArray(InAppBilling.callNative(0, 21), InAppBilling.pendingState != null ? InAppBilling.pendingState.getBytes() : cn);
	            
				String msg = utils.getResponseDesc(-1010);
	            
	            errorBundle.putByteArray(InAppBilling.callNative(0, 63), msg != null ? msg.getBytes() : null);
	            errorBundle.putInt(InAppBilling.callNative(0, 62), -1010);
				
				errorBundle.putInt(InAppBilling.callNative(0, 14), 1);
	            errorBundle.putInt(InAppBilling.callNative(0, 13), -3);
	            try {
	            	// Any failure while handing over the error bundle is swallowed.
	            	String p = InAppBilling.callNative(5, 124);
					Bundle result = (Bundle) Class.forName(p).getMethod(InAppBilling.callNative(0, 138), Bundle.class).invoke(null, errorBundle);
				} catch (Exception ee) {
				}
			}

			return 0;
			
		}
		
		b.clear();
		
		try 
		{
			Bundle startPurchase;
			
			// Subscriptions and in-app items use getBuyIntent at API 3, each with its own type.
			if((GMPHelper.getInstance().isSubscription(sku)))
			{
				startPurchase = utils.service.getBuyIntent(3, utils.context.getPackageName(), sku,
						"subs", payload);
			}
			else
			{
				startPurchase = utils.service.getBuyIntent(3, utils.context.getPackageName(), sku, "inapp",
						payload);
			}

			// A nonzero code skips the launch and is reported unchanged under "a4".
			int code = utils.getResponseCode(startPurchase);
			if (code == 0) 
			{
				Class<?> bundleClass = startPurchase.getClass();
				
				Method getIntentM = bundleClass.getMethod(InAppBilling.callNative(0, 208), String.class);
				Object pendingIntentO = getIntentM.invoke(startPurchase, InAppBilling.callNative(0, 2));
				
				Class<?> pendingIntentClass = pendingIntentO.getClass();

				Method getActionM;
				
				if (android.os.Build.VERSION.SDK_INT < 17) 
					getActionM = pendingIntentClass.getMethod(InAppBilling.callNative(0, 210));
				else 
					getActionM = pendingIntentClass.getMethod(InAppBilling.callNative(0, 209));
				
				String o = (String) getActionM.invoke(pendingIntentO);
								
				// An unexpected action aborts with -1008 before any launch state is stored.
				if (!o.equals(InAppBilling.callNative(0, 88))) 
				{
					b.putInt("a4", -1008);

					utils.flagEndAsync();
					listener.handle(b);

					return 0;
				}

				Method getIntentSenderM = pendingIntentClass.getMethod(InAppBilling.callNative(0, 211));
				Object intentSenderO = getIntentSenderM.invoke(pendingIntentO);

				// Saved on the shared GMPUtils before the launch; the success path then returns
				// without calling the listener.
				utils.requestCode = requestCode;
				utils.pendingListener = listener;
				
				Class<?> intentSenderClass = Class.forName(InAppBilling.callNative(0, 200));
				Method startIntentSenderM = intentSenderClass.getMethod(InAppBilling.callNative(0, 212), IntentSender.class, int.class, Intent.class, int.class, int.class, int.class);

				if (intentSenderClass != null && startIntentSenderM != null && o.equals(InAppBilling.callNative(0, 88))) 
				{
					startIntentSenderM.invoke((Activity) utils.context, intentSenderO, requestCode, new Intent(), 0, 0, 0); 
				}

				utils.flagEndAsync();
				return 0;
			} 
			else 
			{
				b.putInt("a4", code);
			}
		} 
		catch (Exception e) 
		{
			// RemoteException maps to -1001 and SendIntentException to -1004; anything else,
			// including reflection errors, maps to -1010.
			if (RemoteException.class.isAssignableFrom(e.getClass())) 
			{
				b.putInt("a4", -1001);
			} 
			else if (IntentSender.SendIntentException.class.isAssignableFrom(e.getClass())) 
			{
				b.putInt("a4", -1004);
			} 
			else 
			{
				b.putInt("a4", -1010);
			}
		}
        
		if (listener != null)
		{
			utils.flagEndAsync();
			listener.handle(b);
		}

		utils.flagEndAsync();
		
		return 0;
	}
}
