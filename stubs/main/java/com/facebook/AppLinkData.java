package com.facebook;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the Facebook SDK 3.x deferred app links. A link is there only when a test's or
 * run's own call to {@link #deliver} stored one; the next fetch hands it back.
 */
public class AppLinkData
{
	public interface CompletionHandler
	{
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	private static AppLinkData deferred = null;
	private final Uri targetUri;

	AppLinkData(Uri targetUri)
	{
		this.targetUri = targetUri;
	}

	public Uri getTargetUri()
	{
		return targetUri;
	}

	/** Stand-in only: the app was installed from this link. */
	public static void deliver(Uri targetUri)
	{
		deferred = new AppLinkData(targetUri);
	}

	/**
	 * The handler runs at once on the caller's thread; the SDK fetches and calls back from a
	 * background thread.
	 */
	public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler)
	{
		AppLinkData link = deferred;
		deferred = null;
		handler.onDeferredAppLinkDataFetched(link);
	}
}
