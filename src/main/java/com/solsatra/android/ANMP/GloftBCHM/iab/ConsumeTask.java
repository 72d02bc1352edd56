/*
 * Consumes the first purchase in the JSON array under "b1" of the JSON text stored at bundle key
 * "b1". It writes 0, the billing error code, or -1010 when nothing is there into "a4" before
 * calling the listener. If the async flag can't be taken, a RetryConsumeRunnable reruns the
 * consume with the same bundle after five seconds.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConsumeTask extends AsyncBundleTask {

	final GMPUtils utils;
	
	BundleHandler listener = null;

	public ConsumeTask(GMPUtils utils, BundleHandler listener) {		
		this.utils = utils;
		this.listener = listener;
	}
	
	@Override
	protected Integer doInBackground(Bundle b) 
	{
		try
		{
			utils.flagStartAsync(" ");
		}
		catch(Exception e)
		{
			new Thread(new RetryConsumeRunnable(this, b)).start();
			return 0;
		}
		
		try
		{
			JSONObject json = new JSONObject(b.getString("b1"));
			JSONArray purchases = json.optJSONArray("b1");
			b.clear();
			if (purchases == null || purchases.length() == 0) {
				// No consumable found
				b.putInt("a4", -1010);
			} else {
				Purchase tx = new Purchase(purchases.getJSONObject(0).toString(), null);
				try {
					utils.consume(tx);
					b.putInt("a4", 0);
				} catch (BillingException be) {
					b.putInt("a4", be.getResult().getResponse());
				}
			}
		}
		catch(JSONException e)
		{
		}
		
		utils.flagEndAsync();
		
		if(listener!=null)
			listener.handle(b);
		
		return 0;
	}
}
