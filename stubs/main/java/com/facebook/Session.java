package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK 3.x session (the members the project calls); the sign-in service
 * is not rebuilt. Opening signs in at once with a new token and every permission asked for; the
 * token is kept in the app's preferences, as the SDK caches it, so a later session finds it.
 * Callbacks arrive on the main thread, after the call that caused them.
 */
public class Session
{
	public interface StatusCallback
	{
		void call(Session session, SessionState state, Exception exception);
	}

	public static class Builder
	{
		final Context context;

		public Builder(Context context)
		{
			this.context = context;
		}

		public Session build()
		{
			return new Session(context.getApplicationContext());
		}
	}

	public static class OpenRequest
	{
		StatusCallback callback;
		List<String> permissions;

		public OpenRequest(Activity activity)
		{
		}

		/**
		 * The login behavior is ignored in this stub. The SDK uses it to choose how the login
		 * dialog is shown.
		 */
		public OpenRequest setLoginBehavior(SessionLoginBehavior behavior)
		{
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback)
		{
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions)
		{
			this.permissions = permissions;
			return this;
		}
	}

	public static class NewPermissionsRequest
	{
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions)
		{
			this.permissions = permissions;
		}
	}

	private static Session active = null;

	private final Context context;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;
	private String token = null;

	Session(Context context)
	{
		this.context = context;
		String cached = cache().getString("token", null);
		if (cached != null)
		{
			token = cached;
			permissions.addAll(split(cache().getString("permissions", "")));
			state = SessionState.CREATED_TOKEN_LOADED;
		}
	}

	static List<String> split(String list)
	{
		return TextUtils.isEmpty(list) ? new ArrayList<String>() : Arrays.asList(list.split(","));
	}

	private SharedPreferences cache()
	{
		return context.getSharedPreferences("com.facebook.session", Context.MODE_PRIVATE);
	}

	public static Session getActiveSession()
	{
		return active;
	}

	public static void setActiveSession(Session session)
	{
		active = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback)
	{
		Session session = new Builder(activity).build();
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public boolean isOpened()
	{
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed()
	{
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public SessionState getState()
	{
		return state;
	}

	public String getAccessToken()
	{
		return token;
	}

	/**
	 * Always now plus 60 days, recomputed on every call, unlike the SDK, which returns the token's
	 * stored expiry.
	 */
	public Date getExpirationDate()
	{
		return new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
	}

	public List<String> getPermissions()
	{
		return new ArrayList<String>(permissions);
	}

	/** Signing in grants whatever is asked, so nothing is declined. */
	public List<String> getDeclinedPermissions()
	{
		return new ArrayList<String>();
	}

	public boolean isPermissionGranted(String permission)
	{
		return permissions.contains(permission);
	}

	/** The app id that the manifest names (meta-data com.facebook.sdk.ApplicationId). */
	public String getApplicationId()
	{
		try
		{
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("com.facebook.sdk.ApplicationId");
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** The user's id, which the graph stand-in knows the user by. */
	String getUserId()
	{
		return "user-" + Math.abs(token.hashCode());
	}

	public void addCallback(StatusCallback callback)
	{
		callbacks.add(callback);
	}

	private void change(SessionState newState, StatusCallback extra)
	{
		state = newState;
		if (token != null)
			cache().edit().putString("token", token).putString("permissions", TextUtils.join(",", permissions)).commit();
		else
			cache().edit().clear().commit();
		final List<StatusCallback> targets = new ArrayList<StatusCallback>(callbacks);
		if (extra != null && !targets.contains(extra))
			targets.add(extra);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				for (StatusCallback callback : targets)
					callback.call(Session.this, newState, null);
			}
		});
	}

	public void open(AccessToken accessToken, StatusCallback callback)
	{
		token = accessToken.token;
		permissions.clear();
		if (accessToken.permissions != null)
			permissions.addAll(accessToken.permissions);
		change(SessionState.OPENED, callback);
	}

	private void signIn(OpenRequest request)
	{
		token = UUID.randomUUID().toString();
		if (request.permissions != null)
			permissions.addAll(request.permissions);
		Request.graph.signIn(getUserId(), getApplicationId());
		change(SessionState.OPENED, request.callback);
	}

	public void openForRead(OpenRequest request)
	{
		signIn(request);
	}

	public void openForPublish(OpenRequest request)
	{
		signIn(request);
	}

	/**
	 * New permissions are added at once with no dialog, unlike the SDK, which asks the user.
	 * OPENED_TOKEN_UPDATED is reported only to the added callbacks.
	 */
	private void grant(NewPermissionsRequest request)
	{
		if (request.permissions != null)
			for (String permission : request.permissions)
				if (!permissions.contains(permission))
					permissions.add(permission);
		change(SessionState.OPENED_TOKEN_UPDATED, null);
	}

	public void requestNewReadPermissions(NewPermissionsRequest request)
	{
		grant(request);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request)
	{
		grant(request);
	}

	public void refreshPermissions()
	{
		change(SessionState.OPENED_TOKEN_UPDATED, null);
	}

	/**
	 * Always false here. The SDK handles its login result and returns true for it.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public void closeAndClearTokenInformation()
	{
		token = null;
		permissions.clear();
		change(SessionState.CLOSED, null);
	}
}
