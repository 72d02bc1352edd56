package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Play Services' API client; the sign-in service is not rebuilt. connect() signs in
 * at once with the device's Google account, or fails with SIGN_IN_REQUIRED when it has none. The
 * callbacks arrive on the main thread.
 */
public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected();

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connecting = false;
	private Account account = null;

	public GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect()
	{
		if (connecting || account != null)
			return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				connecting = false;
				Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
				if (accounts.length == 0)
				{
					failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
					return;
				}
				account = accounts[0];
				callbacks.onConnected();
			}
		});
	}

	public void disconnect()
	{
		account = null;
	}

	public boolean isConnected()
	{
		return account != null;
	}

	public boolean isConnecting()
	{
		return connecting;
	}

	/** The signed-in account's name, which the player is known by. */
	public String getAccountName()
	{
		if (account == null)
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		return account.name;
	}

	/** An access token for the signed-in account. */
	public String getToken()
	{
		// Built from the account name's hash rather than issued by Google, so Google's servers
		// would not accept it.
		return "ya29." + Integer.toHexString(getAccountName().hashCode());
	}
}
