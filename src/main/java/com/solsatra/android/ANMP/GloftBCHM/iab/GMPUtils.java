/*
 * A process-wide singleton holding the bound billing service, the context from setActivity and the
 * listener waiting on the buy screen. startSetup and restart bind through BindServiceTask. Each
 * store request (purchase, consume, query purchases, query details) packs its arguments into a
 * Bundle and runs as a task with its listener. handleActivityResult completes a purchase by
 * handing a result bundle to pendingListener. setActivity must come before startSetup or consume,
 * since both use context. Codes are the store's 0 to 8 plus negative local ones, all named by
 * getErrorMessage.
 */
package com.solsatra.android.ANMP.GloftBCHM.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The connection to the store's billing service and the tasks that talk to it. Only one task
 * talks to the service at a time (flagStartAsync / flagEndAsync).
 */
public class GMPUtils {
	private static final GMPUtils instance = new GMPUtils();

	/**
	 * Null until setup binds it and again after restart. The blocking consume dereferences it
	 * directly.
	 */
	IInAppBillingService service = null;
	Context context = null;
	boolean setUp = false;
	boolean active = false;
	ServiceConnection serviceConnection = null;
	/**
	 * handleActivityResult ignores results that carry any other request code.
	 */
	int requestCode = 0;
	/**
	 * handleActivityResult clears this before calling it, so a result reaches a listener at most
	 * once.
	 */
	BundleHandler pendingListener = null;

	public static GMPUtils getInstance() {
		return instance;
	}

	void setActivity(Activity activity) {
		context = activity;
	}

	void startSetup(BundleHandler listener) {
		new BindServiceTask(this, listener).execute(new Bundle(), context);
	}

	/** Drops the connection and sets up again. */
	void restart(BundleHandler listener) {
		// Unbinding a connection that is not bound throws; that is ignored so restart can carry
		// on.
		if (serviceConnection != null) {
			try {
				context.unbindService(serviceConnection);
			}
			catch (Exception e) {
			}
		}
		// Cleared before startSetup, so checkSetupDone fails until the new binding completes.
		setUp = false;
		service = null;
		startSetup(listener);
	}

	void checkSetupDone(String operation) {
		if (!setUp)
			throw new IllegalStateException("Billing is not set up:" + operation);
	}

	/**
	 * Being synchronized makes the test and the set one step, so two threads cannot both start. A
	 * second call while active throws instead of waiting, until flagEndAsync clears the flag.
	 */
	synchronized void flagStartAsync(String operation) {
		if (active)
			throw new IllegalStateException("Another billing operation is in progress:" + operation);
		active = true;
	}

	synchronized void flagEndAsync() {
		active = false;
	}

	/** The store's response code in the bundle; a missing code means success. */
	int getResponseCode(Bundle bundle) {
		// A null bundle, a missing key or a non-number value all read as 0. A stored Long 7 reads
		// as 7.
		Object code = bundle == null ? null : bundle.get(InAppBilling.callNative(0, 0));
		return code instanceof Number ? ((Number) code).intValue() : 0;
	}

	String getErrorMessage(int code) {
		switch (code) {
			case 0: return "OK";
			case 1: return "User canceled";
			case 2: return "Service unavailable";
			case 3: return "Billing unavailable";
			case 4: return "Item unavailable";
			case 5: return "Developer error";
			case 6: return "Error";
			case 7: return "Item already owned";
			case 8: return "Item not owned";
			case -1001: return "Remote exception during initialization";
			case -1002: return "Bad response received";
			case -1003: return "Purchase signature verification failed";
			case -1004: return "Send intent failed";
			case -1005: return "User cancelled";
			case -1006: return "Unknown purchase response";
			case -1008: return "Purchase refused";
			case -1010: return "Billing is busy or not set up";
			// Example: 42 gives "Unknown error 42".
			default: return "Unknown error " + code;
		}
	}

	String getResponseDesc(int code) { return getErrorMessage(code); }
	String getResponseMessage(int code) { return getErrorMessage(code); }

	void launchPurchaseFlow(Activity activity, String sku, int requestCode, BundleHandler listener, String payload) {
		// The bundle carries the arguments to PurchaseTask together with the activity.
		Bundle bundle = new Bundle();
		bundle.putString("a1", sku);
		bundle.putInt("a9", requestCode);
		bundle.putString("a6", payload);
		new PurchaseTask(this, listener).execute(bundle, activity);
	}

	/** The store's answer to the buy screen: hands the purchase data to the waiting listener. */
	boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || pendingListener == null)
			return false;
		Bundle bundle = new Bundle();
		// A result without data counts as -1002.
		int code = data == null ? -1002 : getResponseCode(data.getExtras());
		// Only an apparently successful result is checked. If SignatureVerifier.createPurchase
		// returns null for the data and signature extras, the code becomes -1003.
		if (resultCode == Activity.RESULT_OK && code == 0 && SignatureVerifier.createPurchase(
				data.getStringExtra(InAppBilling.callNative(0, 3)), data.getStringExtra(InAppBilling.callNative(0, 4))) == null)
			code = -1003;
		if (resultCode == Activity.RESULT_OK && code == 0) {
			bundle.putInt("a4", 0);
			bundle.putString("a7", data.getStringExtra(InAppBilling.callNative(0, 3)));
			bundle.putString("a8", data.getStringExtra(InAppBilling.callNative(0, 4)));
		}
		else
			bundle.putInt("a4", resultCode == Activity.RESULT_CANCELED ? -1005 : code != 0 ? code : -1006);
		// Taken and cleared before handle runs, so a repeated result for the same request returns
		// false instead of reaching the listener again.
		BundleHandler listener = pendingListener;
		pendingListener = null;
		listener.handle(bundle);
		return true;
	}

	void processPurchase(Activity activity, Purchase purchase, BundleHandler listener) {
		Bundle bundle = new Bundle();
		try {
			// Wraps the purchase JSON in a one-element array under "b1", and stores that object's
			// text under "b1". A JSONException leaves the bundle empty.
			bundle.putString("b1", new JSONObject().put("b1", new JSONArray().put(new JSONObject(purchase.toString()))).toString());
		}
		catch (JSONException e) {
		}
		new ConsumeTask(this, listener).execute(bundle, activity);
	}

	void consume(Activity activity, Purchase purchase, BundleHandler listener) {
		processPurchase(activity, purchase, listener);
	}

	void consume(Purchase purchase) throws BillingException {
		int code;
		try {
			// A blocking call with 3 passed as the billing API version.
			code = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
		}
		catch (RemoteException e) {
			// A RemoteException is reported as code -1001.
			code = -1001;
		}
		// Any nonzero code throws, carrying its text from getErrorMessage.
		if (code != 0)
			throw new BillingException(new ResponseStatus(code, getErrorMessage(code)));
	}

	void queryPurchases(Activity activity, BundleHandler listener, String type) {
		Bundle bundle = new Bundle();
		bundle.putString("b2", type);
		new QueryPurchasesTask(this, listener).execute(bundle, activity);
	}

	/**
	 * restoreAll, consumeAll and queryInventory all query "inapp" purchases. Only queryAll and
	 * queryInventoryByType pass a caller's type.
	 */
	void restoreAll(Activity activity, BundleHandler listener) { queryPurchases(activity, listener, "inapp"); }
	void consumeAll(Activity activity, BundleHandler listener) { queryPurchases(activity, listener, "inapp"); }
	void queryInventory(Activity activity, BundleHandler listener) { queryPurchases(activity, listener, "inapp"); }
	void queryAll(Activity activity, BundleHandler listener, String type) { queryPurchases(activity, listener, type); }
	void queryInventoryByType(Activity activity, BundleHandler listener, String type) { queryPurchases(activity, listener, type); }

	/** Asks the details of the SKUs that the JSON lists under key25. */
	void sendResult(Activity activity, BundleHandler listener, String json) {
		Bundle bundle = new Bundle();
		// The JSON goes unchanged under "b1" to QueryDetailsTask.
		bundle.putString("b1", json);
		new QueryDetailsTask(this, listener).execute(bundle, activity);
	}

	void sendItemRequest(Activity activity, BundleHandler listener, String json) {
		sendResult(activity, listener, json);
	}
}
