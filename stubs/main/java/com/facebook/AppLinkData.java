package com.facebook;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the Facebook SDK 3.x deferred app links. The app was not installed from a link, so
 * there is none.
 */
public class AppLinkData
{
	public interface CompletionHandler
	{
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	private final Uri targetUri;

	AppLinkData(Uri targetUri)
	{
		this.targetUri = targetUri;
	}

	public Uri getTargetUri()
	{
		return targetUri;
	}

	public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler)
	{
		handler.onDeferredAppLinkDataFetched(null);
	}
}
