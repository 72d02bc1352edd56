package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.solsatra.android.ANMP.GloftBCHM.iab.InAppBilling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the store's billing service (the members the project calls). Its Stub keeps the
 * store in memory and answers unpaid: nothing owned, no buy intent, consume "not owned" (8). Only
 * a test's own call makes the player own something, through {@link Stub#owned}. Bundle keys are
 * the engine's names for them (InAppBilling.callNative(0, i)).
 */
public interface IInAppBillingService extends IInterface
{
	/**
	 * Always 0 here, for any version and type; the store service answers 3 for an API version it
	 * does not support.
	 */
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	class Stub extends Binder implements IInAppBillingService
	{
		/** The player's purchases: token to purchase data, signature and SKU. */
		public final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
		/** The products listed in the store: SKU to details JSON. */
		public final Map<String, String> details = new LinkedHashMap<String, String>();

		public static IInAppBillingService asInterface(IBinder binder)
		{
			return (IInAppBillingService) binder;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		static String key(int index)
		{
			return InAppBilling.callNative(0, index);
		}

		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type)
		{
			return 0;
		}

		@Override
		public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus)
		{
			ArrayList<String> found = new ArrayList<String>();
			for (String sku : skus.getStringArrayList("ITEM_ID_LIST"))
				if (details.containsKey(sku))
					found.add(details.get(sku));
			Bundle answer = new Bundle();
			answer.putInt(key(0), 0);
			answer.putStringArrayList(key(1), found);
			return answer;
		}

		/** Refuses every buy: 7 (already owned) for an owned SKU, else 3 (billing unavailable). */
		@Override
		public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload)
		{
			int code = 3;
			for (String[] purchase : owned.values())
				if (purchase[2].equals(sku))
					code = 7;
			Bundle answer = new Bundle();
			answer.putInt(key(0), code);
			return answer;
		}

		/**
		 * All purchases come in one answer with no continuation token, which the store service
		 * adds when there are more.
		 */
		@Override
		public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
		{
			ArrayList<String> skus = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
			if ("inapp".equals(type))
				for (String[] purchase : owned.values())
				{
					skus.add(purchase[2]);
					data.add(purchase[0]);
					signatures.add(purchase[1]);
				}
			Bundle answer = new Bundle();
			answer.putInt(key(0), 0);
			answer.putStringArrayList(key(5), skus);
			answer.putStringArrayList(key(6), data);
			answer.putStringArrayList(key(7), signatures);
			return answer;
		}

		@Override
		public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken)
		{
			return owned.remove(purchaseToken) != null ? 0 : 8;
		}
	}
}
