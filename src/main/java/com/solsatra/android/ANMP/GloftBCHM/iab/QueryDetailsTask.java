/*
 * Fetches in-app SKU details for the SKUs listed in the JSON text under "b1". The details go to
 * the listener as one JSON string under a callNative key, with 0 in "a4". A parse failure, an
 * empty list, a remote error or a reply without the details list gives -1010. If setup or the
 * async flag is unavailable, a DelayedNotifyTask thread takes over with the original SKU string.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QueryDetailsTask extends AsyncBundleTask {

	BundleHandler listener = null;
	
	final GMPUtils utils;
	
	public QueryDetailsTask(GMPUtils utils, BundleHandler listener) {
		
		this.utils = utils;
		this.listener = listener;
	}
		
	
	
	@Override
	protected Integer doInBackground(Bundle b) {
		
		// Read before clear() because the same bundle is reused for the result.
		String jsonSkus = b.getString("b1");

		try
		{
			utils.checkSetupDone(" ");
			utils.flagStartAsync(" ");
		}
		catch(Exception e)
		{
			new Thread(new DelayedNotifyTask(this, jsonSkus)).start();
			return 0;
		}
		
		b.clear();
		
		Bundle querySkus;
		
		querySkus = new Bundle();

		// Add a list of skus
		final String ITEM_ID_LIST = "ITEM_ID_LIST";
		ArrayList<String> skus = new ArrayList<String>();
		try {
			// A missing or malformed SKU string leaves the list empty, which the check below turns
			// into -1010.
			if (!TextUtils.isEmpty(jsonSkus)) {
				JSONObject json = new JSONObject(jsonSkus);
				JSONArray skuArray = json.getJSONArray(InAppBilling.callNative(0, 25));
				
				for (int i = 0; i < skuArray.length(); i++) {
					String sku = skuArray.getString(i);
					skus.add(sku);
				}
			}
		} catch (JSONException e) {						
		}

		if (skus.isEmpty()) 
		{
			b.putInt("a4", -1010);
			if(listener!=null)
				listener.handle(b);

			utils.flagEndAsync();
		
			return 0;
		}
		querySkus.putStringArrayList(ITEM_ID_LIST, skus);

		try {
			
			querySkus = utils.service.getSkuDetails(3, utils.context.getPackageName(), "inapp", querySkus);

			if (!querySkus.containsKey(InAppBilling.callNative(0, 1))) {
				
				int cc;
				
				if (utils.getResponseCode(querySkus) != 0) 
				{
					cc=-1010;
				} 
				else 
				{
					cc=-1010;
				}
				b.putInt("a4", cc);
				if(listener!=null)
					listener.handle(b);

				utils.flagEndAsync();

				return 0;
			}
		} 
		catch (RemoteException e) 
		{
			b.putInt("a4", -1010);
			if(listener!=null)
				listener.handle(b);

			utils.flagEndAsync();

			return 0;
		}
		
		ArrayList<String> responseList = querySkus.getStringArrayList(InAppBilling.callNative(0, 1));

		
		try
		{
			JSONObject details = new JSONObject();
			// accumulate stores the first detail as a plain value and turns later ones into an
			// array under the same key, so one SKU yields an object and several yield an array.
			for (String thisResponse : responseList) {
				JSONObject object = new JSONObject(thisResponse);
				details.accumulate(InAppBilling.callNative(0, 24), object);
			}
			b.putString(InAppBilling.callNative(0, 24), details.toString());
			b.putInt("a4", 0);
		}
		catch (Exception ex) {
			b.putInt("a4", -1010);
		}
			
		if(listener!=null)
			listener.handle(b);
		
		utils.flagEndAsync();
		
		return 0;
	}
}
