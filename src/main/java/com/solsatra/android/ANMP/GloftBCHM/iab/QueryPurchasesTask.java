/*
 * Lists owned purchases of the type in "b2", paging with a continuation token until the service
 * returns none. Each purchase is checked by SignatureVerifier and reported to the listener
 * separately. A valid one gives 0 with the purchase JSON in "a7" and its signature in "a8"; a
 * failed check gives -1003. If setup or the async flag is unavailable, a RetryQueryRunnable
 * repeats the query after a delay.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

class QueryPurchasesTask extends AsyncBundleTask {

	BundleHandler listener = null;

	final GMPUtils utils;
	
	public QueryPurchasesTask(GMPUtils utils, BundleHandler listener) {
		this.utils = utils;
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Bundle b) {
		
		try
		{
			utils.checkSetupDone(" ");
			utils.flagStartAsync(" ");
		}
		catch(Exception e)
		{
			new Thread(new RetryQueryRunnable(this, b)).start();
			return 0;
		}
		
		String type = b.getString("b2");
		
		b.clear();
		int cc;
		
		// Iterate through owned purchases
		String token = null;
		// A remote error, a nonzero response or a missing list key ends the loop without notifying
		// the listener.
		do{
			Bundle result;
			try {
				result = utils.service.getPurchases(3, utils.context.getPackageName(), type, token);
			} catch (RemoteException e) {
				utils.flagEndAsync();
				return 0;
			}
			if (utils.getResponseCode(result) != 0) {
				utils.flagEndAsync();
				return 0;
			}
			if (!result.containsKey(InAppBilling.callNative(0, 5))
					|| !result.containsKey(InAppBilling.callNative(0, 6))
					|| !result.containsKey(InAppBilling.callNative(0, 7))) {
				utils.flagEndAsync();
				return 0;
			}
			
			ArrayList<String> ids = result.getStringArrayList(InAppBilling.callNative(0, 5));
			ArrayList<String> purchases = result.getStringArrayList(InAppBilling.callNative(0, 6));
			ArrayList<String> signatures = result.getStringArrayList(InAppBilling.callNative(0, 7));
			
			// The lists are read in parallel, so index i of purchases, signatures and ids must
			// describe the same purchase.
			for (int i = 0; i < purchases.size(); ++i) {
				String purchase = purchases.get(i);
				String signature = signatures.get(i);
				String sku = ids.get(i);
				Purchase p = SignatureVerifier.createPurchase(purchase, signature);
				if(p==null)
				{
					cc=-1003;
					// The same bundle is reused for every callback, so after a -1003, "a7" and
					// "a8" still hold any earlier purchase.
					b.putInt("a4", cc);
					if(listener!=null)
						listener.handle(b);
				}
				else
				{				
					if(TextUtils.isEmpty(p.getToken()))
					{
						
					}
					
					cc=0;
					b.putInt("a4", cc);
					b.putString("a7", purchase);
					b.putString("a8", signature);
					
					if(listener!=null)
						listener.handle(b);
				}
			}
			token = result.getString(InAppBilling.callNative(0, 8));
		} while (!TextUtils.isEmpty(token));
			
		utils.flagEndAsync();
		
		return 0;
	}
}
