/*
 * Connects the billing service returned by getBillingService with GMPUtils purchase calls. Results
 * go back in a Bundle that is passed, by reflection, to a class and method whose names come from
 * InAppBilling.callNative. The constructor creates the callback handlers, stores the instance,
 * registers a receiver for purchase-update broadcasts and starts GMPUtils setup. startPurchase
 * either reports a purchase already stored in purchasesByKey or launches the purchase flow.
 * purchase reports a completed purchase once per pending key, and consume clears that key.
 * purchasesByKey and pendingSkus are static, so every instance shares them.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftBCHM.MainActivity;
import com.solsatra.android.ANMP.GloftBCHM.R;
import com.solsatra.android.ANMP.GloftBCHM.iab.common.Base64;
import com.solsatra.android.ANMP.GloftBCHM.GLUtils.Device;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item kinds are read from per-item flags on the billing service. A flag counts as set only when
 * it is exactly "1", and as cleared only when it is exactly "0".
 */
public class GMPHelper extends BillingHelper 
{
    /**
     * callbacks and objects needed during and after purchase flow
     */
		/* Singleton instance, set by the constructor */
		private static GMPHelper utils;
		/* Holds the purchase data mapped by key */
	 	static HashMap<String,Purchase> purchasesByKey = new HashMap<String,Purchase>();
	    /* List of purchases items that have a pending requests */
	 	private static Vector<String> pendingSkus = new Vector<String>();
	 	/* Developer payload */
	 	String developerPayload = null;
	 	/* Broadcast receiver */
	 	PurchaseReceiver purchaseReceiver = null;
	
	    // Callback for the setup
	 	BundleHandler setupListener = null;
	    // Callback for the purchase flow
	 	BundleHandler purchaseListener = null;
	 	BundleHandler consumeListener = null;
    	// Callback for the inventory queries
    	BundleHandler queryListener = null;
    	BundleHandler restoreListener =null;
    	BundleHandler errorListener = null;
    	BundleHandler subsListener = null;
        
	    
    public GMPHelper(BillingService service) 
    {
	 super(service);
	 
	 // The field names do not match the handler classes they receive, so follow where each one is
	 // passed. setupListener goes to startSetup, purchaseListener to the purchase flow,
	 // queryListener to both inventory queries, and subsListener to sendItemRequest.
	 setupListener = new CheckResultHandler(this);
	 purchaseListener = new PurchaseResponseHandler(this);
	 consumeListener = new PurchaseRetryHandler(this);
	 queryListener = new ConsumeResponseHandler(this);
	 restoreListener = new RestoreResponseHandler(this);
	 errorListener = new CacheResponseHandler(this);
	 subsListener = new NotifyResultHandler(this);
	 
	 // Store the instance for static access
	 utils = this;
	 
	 // Create the receiver into the helper
	 purchaseReceiver = new PurchaseReceiver(new BroadcastHandler());
	 // Register the filter for receiving only the purchase updates
	 IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
	 
	 // The receiver is registered on MainActivity's context, while GMPUtils is given
	 // InAppBillingPlugin's activity. Setup starts only after the receiver is in place, so updates
	 // sent during setup can be received.
	 if(filter!=null)
	 { 
		 // Register the functionality into the current activity
		 MainActivity.getActivityContext().registerReceiver(purchaseReceiver, filter, android.content.Context.RECEIVER_EXPORTED);
	 }
	 
	 // GMPUtils needs the activity to communicate with the UI for displaying alerts
	 GMPUtils gmpUtils = GMPUtils.getInstance();
	 
	 // Ensure the _activity points to the instance created by the plugin
	 gmpUtils.setActivity(InAppBillingPlugin.getActivityContext()); 
	 
	 // Prepare the service in order to handle the purchases.
	 gmpUtils.startSetup(setupListener);
	 
    }

    /**
     * Returns TRUE if a stored purchase exists for the current item;
     * when flag is set, the purchase is also reported.
     */
    private boolean dispatchPurchase(String msg, boolean flag){
	// Items not flagged as managed or subscription return false at once, without looking up a
	// stored purchase.
	boolean flag1 = false;
	if (!isManagedProduct(msg) && !isSubscription(msg)){
	    flag1 = false;
	} else{
	    Purchase purchase;
	    // The lookup key is the billing service's current item, not msg. Both callers set the
	    // current item to msg just before calling.
	    String key = helper.getCurrentItem();
	    if (purchasesByKey.containsKey(key)){
		if (flag){
		    Bundle bundle;
		    try{
			purchase = purchasesByKey.get(key);
			getBillingService();
			// When verification leaves resultState at 3, the stored purchase is consumed and false
			// is returned. startPurchase then launches a new purchase flow for the item.
			InAppBilling.getInstance().verifyPurchases();
                	if(InAppBilling.resultState == 3)
                	{
                	    GMPUtils.getInstance().consume(InAppBillingPlugin.getActivityContext(),
                					purchase, null);
                	    return false;
                	}
                        // The combined "orderId|purchaseId" id, for example "A1|P9", has the same
                        // form that consume(String) later splits.
                        String tempId = purchase.getOrderId() + '|' + purchase.getPurchaseId();
                	bundle = new Bundle();
                	bundle.clear();
                	bundle.putInt(InAppBilling.callNative(0, 12), 6);
                        // An empty array stands in wherever a source value is null, so every key
                        // in this bundle holds a non-null array.
                        byte[] bconsume		= new String().getBytes();
            		byte[] orderId 		= InAppBilling.orderId != null ? InAppBilling.orderId.getBytes() : bconsume;
            		byte[] itemId 		= purchase.getSku() != null ? purchase.getSku().getBytes() : bconsume;
            		byte[] billedId		= InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : bconsume;
            		byte[] enabled		= InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag.getBytes() : bconsume;
            		byte[] pending		= InAppBilling.pendingState != null ? InAppBilling.pendingState.getBytes() : bconsume;
            		byte[] currency		= InAppBilling.callNative(0, 90).getBytes();
	                bundle.putByteArray(InAppBilling.callNative(0, 17), orderId);
	                bundle.putByteArray(InAppBilling.callNative(0, 18), itemId);
	                bundle.putByteArray(InAppBilling.callNative(0, 20), billedId);
	                bundle.putByteArray(InAppBilling.callNative(0, 27), enabled);
	                bundle.putByteArray(InAppBilling.callNative(0, 21), pending);
	                bundle.putByteArray(InAppBilling.callNative(0, 19), currency);
                        bundle.putByteArray(InAppBilling.callNative(0, 22), tempId.getBytes());
                        bundle.putInt(InAppBilling.callNative(0, 14), 2);
                        bundle.putByteArray(InAppBilling.callNative(0, 64), purchase.toString().getBytes());
                        bundle.putInt(InAppBilling.callNative(0, 13), 2);
		    }catch (Exception exception)
	    	    {
		    	// If building the bundle fails, false is returned, so startPurchase falls back to
		    	// launching the purchase flow.
		    	return false;
		    }
		    // A failure of the reflective report is ignored, and true is still returned because
		    // the purchase exists.
		    try{
		    	Class<?> clas=Class.forName(InAppBilling.callNative(5, 124));
	        	Bundle r=(Bundle)clas.getMethod(InAppBilling.callNative(0, 138), bundle.getClass()).invoke(null, bundle);
		    }catch (Exception exception)
	    	    {
		    }
		}
		// true means a stored purchase exists for the key, whether or not it was reported.
		return true;
	    }
	}
	return flag1;
    }

    private String purchaseKey(Purchase purchase){
	String s;
	// For example, order id "" with purchase id "P9" gives the key "P9". A non-empty order id
	// always takes precedence.
	if (TextUtils.isEmpty(purchase.getOrderId()))
	    s = purchase.getPurchaseId();
	else
	    s = purchase.getOrderId();
	return s;
    }

    /**
     * Shows an error message
     */    
    private  void showConnectionError(int res_id, String error_text){
	
	int message_res = R.string.billing_not_supported_message;
	int title_res   = R.string.billing_not_supported_title;

	// res_id 1 selects the cannot-connect strings; any other value keeps the billing-not-supported
	// strings. The dialog is posted to the UI thread because Android views may only be touched
	// there.
	if(res_id==1)
	{
	    message_res = R.string.cannot_connect_message;
	    title_res = R.string.cannot_connect_title;
	}

	InAppBillingPlugin.getActivityContext().runOnUiThread( new ErrorDialogTask(this,message_res,title_res,error_text) );

    }

    /**
     * Marks a purchase as pending in the internal array
     */    
    private void markPending(Purchase purchase)
    {
	String key = purchaseKey(purchase);	
	// Vector allows duplicates, and remove deletes only the first match. A key added twice
	// therefore stays pending after a single unmarkPending.
	pendingSkus.add(key);
    }

    /**
     * Removes the mark of pending from an item
     */    
    private void unmarkPending(Purchase purchase)
    {
	String key = purchaseKey(purchase);
	pendingSkus.remove(key);
    }

    /**
     * Returns TRUE if the specified order is pending, FALSE otherwise
     */    
    private boolean isPending(Purchase purchase)
    {
	String key = purchaseKey(purchase);
	return pendingSkus.contains(key);
    }

    /**
     * Returns the singleton instance
     */    
    public static GMPHelper getInstance()
    {
	return utils;
    }

    private void launchPurchaseFlow(){
	String itemId = helper.getCurrentItem();
        // The three values describe InAppBilling.orderId rather than the current item. They are
        // Base64-encoded into the developer payload, and purchase() decodes them later.
        String tempName = helper.getValue(InAppBilling.orderId, InAppBilling.callNative(0, 53));
        String tempMango = helper.getFlag(InAppBilling.orderId, InAppBilling.callNative(0, 72));
        String tempSubs = helper.getFlag(InAppBilling.orderId, InAppBilling.callNative(0, 73));
	// When no current item is set, InAppBilling.orderId is used as the SKU.
	String sku = (TextUtils.isEmpty(itemId)) ? InAppBilling.orderId : itemId;
        BillingResponse tempResponse = new BillingResponse(tempName, tempMango, tempSubs);
        String developerPayload = Base64.encode(tempResponse.toString().getBytes());
	// 1357 is the request code; onActivityResult forwards the flow's result to
	// GMPUtils.handleActivityResult.
	GMPUtils.getInstance().launchPurchaseFlow(InAppBillingPlugin.getActivityContext(),sku, 1357, purchaseListener, developerPayload);
    }

    /**
     * Shows a message on the UI thread
     */
    private void showToast(String message)
    {
	InAppBillingPlugin.getActivityContext().runOnUiThread( new PurchaseFlow(this, message));
    }

    /**
     * Returns TRUE if a stored purchase exists for the item
     */
    private boolean isPurchased(String orderId)
    {
	// With flag false, no bundle is sent and nothing is consumed; only the stored-key check runs.
	return dispatchPurchase(orderId, false);
    }
    
    public BillingService getBillingService(){
	return helper;
    }
    
    @Override
    public void onError(int res_id, String message)
    {
	// res_id 3 shows a toast, 1 shows the cannot-connect dialog, and any other value shows the
	// billing-not-supported dialog.
	if(res_id==3)
	{
	    showToast(message);
	}
	else
	{
	    showConnectionError(res_id,message);
	}
	
    }
    
    /**
     * Triggers a purchase.
     */
    public void purchase(Purchase purchase)
    {
	BillingService service = getBillingService();

	Device device = new Device();
	
	String orderId = null;
	
	// Check if we have a pending purchase for this item
	if(isPending(purchase ))
	{
	  // A purchase whose key is already pending is not reported again. Instead, a bundle carrying
	  // response code -1005 and its GMPUtils message is sent. Missing values are stored here as
	  // null arrays, not empty ones.
	  Bundle bundle = new Bundle();
	  
	  bundle.putInt(InAppBilling.callNative(0, 12), 2);
          byte[] orderIdb	= InAppBilling.orderId != null ? InAppBilling.orderId.getBytes() : null;
          byte[] billedId	= InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null;
          byte[] enabled	= InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag.getBytes() : null;
          byte[] pending	= InAppBilling.pendingState != null ? InAppBilling.pendingState.getBytes() : null;
          bundle.putByteArray(InAppBilling.callNative(0, 17), orderIdb);
          bundle.putByteArray(InAppBilling.callNative(0, 20), billedId);
          bundle.putByteArray(InAppBilling.callNative(0, 27), enabled);
          bundle.putByteArray(InAppBilling.callNative(0, 21), pending);
	  
	  String purchase_data = GMPUtils.getInstance().getResponseMessage(-1005);

          bundle.putByteArray(InAppBilling.callNative(0, 63), purchase_data!=null ? purchase_data.getBytes() : null);         
          bundle.putInt(InAppBilling.callNative(0, 62), -1005); 
          bundle.putInt(InAppBilling.callNative(0, 14), 3);
          bundle.putInt(InAppBilling.callNative(0, 13), -2);	  
	  try{
	      Class<?> clas=Class.forName(InAppBilling.callNative(5, 124));
	      Bundle r=(Bundle)clas.getMethod(InAppBilling.callNative(0, 138), bundle.getClass()).invoke(null, bundle);
	    }catch(Exception e){
		
	    }
	  	  
	}
	else
	{
		// The key is marked pending before anything can fail, so a repeated call takes the branch
		// above. The mark stays, even when no order id is found or an exception occurs, until
		// consume removes it.
		try {
		    // Mark the item as pending
		     markPending(purchase);

		    // Retrieve the order id stored for this item
		     orderId = service.getCachedValue(purchase.getSku());
	 		
		     // The payload is the Base64 text built in launchPurchaseFlow; its result value is the
		     // second lookup key tried.
		     String purchaseRequest = new String( Base64.decode(purchase.getPayload()) );
		     BillingResponse tempResponse = new BillingResponse(purchaseRequest);
	 		
		     // The decoded result is tried only when the SKU itself has no cached order id.
		     if(TextUtils.isEmpty(orderId)&&!TextUtils.isEmpty(tempResponse.getResult())){
		    	 orderId = service.getCachedValue(tempResponse.getResult());
		     }
	
		     // Continue only when an order id was found
		     if(TextUtils.isEmpty(orderId)==false){
		     
			 // Save it manually
			 service.setCurrentItem(orderId);
 	
			 // Report the purchase
			 Bundle bundle = new Bundle();
			 // The layout matches the report in dispatchPurchase, except for the first and last
			 // int values (2 and 1 here, 6 and 2 there) and the absence of the enabled and pending
			 // arrays.
			 bundle.putInt(InAppBilling.callNative(0, 12), 2);
			 byte[] bconsume		= new String().getBytes();
			 byte[] itemId 		= InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : bconsume;
			 String tempId		= purchase.getOrderId()+'|'+purchase.getPurchaseId();
			 byte[] orId		= orderId != null ? orderId.getBytes() : bconsume;
			 byte[] idorders	= purchase.getSku() != null ? purchase.getSku().getBytes() : bconsume;
			 byte[] currency		= InAppBilling.callNative(0, 90).getBytes();
			 bundle.putByteArray(InAppBilling.callNative(0, 17), orId);
		 	 bundle.putByteArray(InAppBilling.callNative(0, 20), itemId);
		 	 bundle.putByteArray(InAppBilling.callNative(0, 18), idorders);
		 	 bundle.putByteArray(InAppBilling.callNative(0, 22), tempId.getBytes());
		 	 bundle.putByteArray(InAppBilling.callNative(0, 64),
					    purchase.toString().getBytes());
		 	 bundle.putByteArray(InAppBilling.callNative(0, 19), currency);
		 	 bundle.putInt(InAppBilling.callNative(0, 14), 2);
			 bundle.putInt(InAppBilling.callNative(0, 13), 1);
			 // Any exception thrown here, including from Base64 decoding or the reflective call,
			 // is caught below without notice, and the key stays pending.
			 Class<?> clas=Class.forName(InAppBilling.callNative(5, 124));
			 Bundle r=(Bundle)clas.getMethod(InAppBilling.callNative(0, 138), bundle.getClass()).invoke(null, bundle);
		    }
		}catch(Exception e){
		    
		}
	}
	
    }

    public void setDeveloperPayload(String payLoad)
    {
        developerPayload = payLoad;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
 	return (GMPUtils.getInstance()).handleActivityResult(requestCode, resultCode, data);
    } 
    
    /** Consumes a purchase given as order_id|purchase_id */
   @Override
   public void consume(String id)
   {
	// A null or empty id does nothing. An id without "|" skips consumption but still saves state 7
	// and resets preferences.
	if(!TextUtils.isEmpty(id))
	{
	    if(id.contains("|"))
	    {
		// format  order_id|purchase_id
		 String sub[]		= id.split("\\|");
		 // For "A1|P9", order_id is "A1" and purchase_id is "P9"; only the purchase id is used
		 // below.
		 String order_id 	= sub[0];
		 String purchase_id 	= sub[1];
		 // The new Purchase carries only the shared payload and this purchase id. unmarkPending
		 // computes the key to remove from it through purchaseKey.
		 if(TextUtils.isEmpty(purchase_id)==false)
		 {
		     // Consumption from inventory
		     Purchase purchase 	= new Purchase();
		     // Set the data
		     purchase.payload = InAppBilling.payload;
		     // Set the consumed order
		     purchase.purchaseId = purchase_id;
		     // Remove local pending states
		     unmarkPending(purchase);
		     // Consume
		     GMPUtils.getInstance().consume(InAppBillingPlugin.getActivityContext(), purchase, null);
		 }		 
	    }
	    // Save the billing state
	    InAppBilling.getInstance().saveState(7);
	    // Reset the stored preferences
	    InAppBilling.getInstance().resetPreferences();

	}
   }

   @Override
   public boolean queryInventory()
   {
	// Query both the in-app items and the subscriptions
	GMPUtils.getInstance().queryInventory(InAppBillingPlugin.getActivityContext(), queryListener);
   	// Both queries report to the same listener, so it may be called once for in-app items and once
   	// for subscriptions. The method returns true regardless of the outcome.
   	GMPUtils.getInstance().queryInventoryByType(InAppBillingPlugin.getActivityContext(), queryListener,"subs");
	return true;
   }
   
   @Override
   public boolean startPurchase(String request){
	// The current item must be set before dispatchPurchase, which reads it as the lookup key. When
	// a stored purchase exists it is reported, and no new purchase flow starts.
	helper.reset( );

	helper.setCurrentItem( request );
	
	if( !dispatchPurchase(request, true) )
	{
	    launchPurchaseFlow();
	}
	return true;
   }
   
   @Override
   public void consumeItem(String item)
   {
	GMPUtils tempUtils = GMPUtils.getInstance();
	
	// The item request is sent only when InAppBilling.serverState is 0; otherwise the call does
	// nothing.
	if(InAppBilling.serverState == 0)
	{
	    tempUtils.sendItemRequest(InAppBillingPlugin.getActivityContext(), subsListener, item);
	}
	
   }

   @Override
   public void sendPurchaseStatus(String name)
   {
	helper.reset( );
        
        helper.setCurrentItem( name );
        
        String result = null;
        JSONObject  object = new JSONObject();           
        try
        {
            // A stored subscription reports 1 together with its purchase JSON. A stored managed
            // item, and an item with no stored purchase, both report -3.
            if(isPurchased(name))
            {
                if(isSubscription(name))
                {
                    String key = helper.getCurrentItem();
                    Purchase purchase = GMPHelper.purchasesByKey.get(key);
                    // If toString is not valid JSON, the JSONException is caught, and the object
                    // is sent without the status value.
                    JSONObject json = new JSONObject(purchase.toString());
                    object.put(InAppBilling.callNative(0, 73), json);
                    object.put(InAppBilling.callNative(0, 74), 1);
                }
                else
                {
                    object.put(InAppBilling.callNative(0, 74), -3);
                }
            }
            else
            {
                object.put(InAppBilling.callNative(0, 74), -3);
            }
        }
        catch (JSONException ex)
        {
            
        }
        result = object.toString();
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.callNative(0, 12), 16);
        byte[] bconsume		= new String().getBytes();
        byte[] billedId		= InAppBilling.orderId != null ? InAppBilling.orderId.getBytes() : bconsume;
        byte[] enabled		= InAppBilling.enabledFlag != null ? InAppBilling.enabledFlag.getBytes() : bconsume;
        byte[] pending		= InAppBilling.pendingState != null ? InAppBilling.pendingState.getBytes() : bconsume;
          bundle.putByteArray(InAppBilling.callNative(0, 20), billedId);
          bundle.putByteArray(InAppBilling.callNative(0, 27), enabled);
          bundle.putByteArray(InAppBilling.callNative(0, 21), pending);
            bundle.putInt(InAppBilling.callNative(0, 14), 1);
        // Here the key callNative(0, 13) carries the JSON bytes, whereas the other reports put an
        // int under it.
        bundle.putByteArray(InAppBilling.callNative(0, 13), result.getBytes());
        try{
            Class<?> clas=Class.forName(InAppBilling.callNative(5, 124));
            Bundle r=(Bundle)clas.getMethod(InAppBilling.callNative(0, 138), bundle.getClass()).invoke(null, bundle);
        }catch(Exception e){

        }

   }
   
   /* Common helpers */
   
   public String findPurchaseKey(String name)
   {
	String localName   = getBillingService().getProductName(name);
	/* There might be another order present due to renewal. Check by name. */
	String subsKey = getBillingService().getCurrentItem();
	// Searching happens only for a subscription whose current-item key has no stored purchase;
	// every other case returns null.
	if(isSubscription(name)&&!purchasesByKey.containsKey(subsKey))
	{
		Iterator<Map.Entry<String, Purchase>> it = purchasesByKey.entrySet().iterator();
	 	while (it.hasNext()) 
	 	{
	 		Map.Entry<String, Purchase> entry = (Map.Entry<String, Purchase>)it.next();
	 		String key = (String)entry.getKey();
	 		String productId = getBillingService().getCachedValue(subsKey);
	 		if(localName.equals(getBillingService().getProductName(productId)))
	 		{
	 		    return key;
	 		}
	 	}
	}
	return null;
   }
   
   public boolean isUnavailable(String name){
	// true only when both flags are present and exactly "0". A missing flag, for example managed
	// "0" with subs "", gives false.
	String managed 	= helper.getFlag(name, InAppBilling.callNative(0, 72));;
	String subs 	= helper.getFlag(name, InAppBilling.callNative(0, 73));

	if(TextUtils.isEmpty(managed)==false)
		if(managed.equals("0")) 
			if(TextUtils.isEmpty(subs)==false)
				if(subs.equals("0")) 
					return true;
	return false;	
   }
   
   public boolean isUnavailableCached(String name){
	// Same test as isUnavailable, applied to the item cached for name; when nothing is cached, the
	// result is false.
	String item = helper.getCachedValue(name);
    if(TextUtils.isEmpty(item)==false)
	{
	String managed 	= helper.getFlag(item, InAppBilling.callNative(0, 72));;
	String subs 	= helper.getFlag(item, InAppBilling.callNative(0, 73));

	if(TextUtils.isEmpty(managed)==false)
		if(managed.equals("0")) 
			if(TextUtils.isEmpty(subs)==false)
				if(subs.equals("0")) 
					return true;
	}
	return false;
   }
   
   public boolean isManagedProduct(String name){
	// Only the exact value "1" counts as managed; dispatchPurchase relies on this check.
	String managed 	= helper.getFlag(name, InAppBilling.callNative(0, 72));;
	if(TextUtils.isEmpty(managed)==false)
		if(managed.equals("1")) 
			return true;
	return false;
   }
   
   public boolean isManagedProductCached(String name){
	// Same test as isManagedProduct, applied to the cached item; when nothing is cached, the
	// result is false.
	String item = helper.getCachedValue(name);
    if(TextUtils.isEmpty(item)==false)
	{
	String managed 	= helper.getFlag(item, InAppBilling.callNative(0, 72));;

	if(TextUtils.isEmpty(managed)==false)
		if(managed.equals("1")) 
			return true;
	}
	return false;
   }
   
   public boolean isSubscription(String name){
	// Only the exact value "1" counts as a subscription; an empty or missing flag gives false.
	String subs 	= helper.getFlag(name, InAppBilling.callNative(0, 73));
	
	if(TextUtils.isEmpty(subs)==false)
		if(subs.equals("1")) 
			return true;
	return false;
   }
   
   public boolean isSubscriptionCached(String name){
	// Same test as isSubscription, applied to the cached item; when nothing is cached, the result
	// is false.
	String item = helper.getCachedValue(name);
    if(TextUtils.isEmpty(item)==false)
	{
	String subs 	= helper.getFlag(item, InAppBilling.callNative(0, 73));;
	
	if(TextUtils.isEmpty(subs)==false)
		if(subs.equals("1")) 
			return true;
	}
	return false;
   }
    
}
