package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK 3.x native share dialog. present() starts the share screen for a
 * result; when that result comes back OK the share is posted to the user's feed and completes with
 * the gesture "post", else with "cancel".
 */
public class FacebookDialog
{
	public enum ShareDialogFeature
	{
		SHARE_DIALOG
	}

	public interface Callback
	{
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall
	{
		final int requestCode;
		final Bundle share;

		PendingCall(int requestCode, Bundle share)
		{
			this.requestCode = requestCode;
			this.share = share;
		}

		public int getRequestCode()
		{
			return requestCode;
		}
	}

	public static class ShareDialogBuilder
	{
		final Activity activity;
		final Bundle share = new Bundle();

		public ShareDialogBuilder(Activity activity)
		{
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) { share.putString("link", link); return this; }
		public ShareDialogBuilder setName(String name) { share.putString("name", name); return this; }
		public ShareDialogBuilder setPicture(String picture) { share.putString("picture", picture); return this; }
		public ShareDialogBuilder setDescription(String description) { share.putString("description", description); return this; }
		public ShareDialogBuilder setCaption(String caption) { share.putString("caption", caption); return this; }

		public FacebookDialog build()
		{
			return new FacebookDialog(this);
		}
	}

	static final String GESTURE = "com.facebook.platform.extra.COMPLETION_GESTURE";
	static int nextRequestCode = 64210;

	private final ShareDialogBuilder builder;

	FacebookDialog(ShareDialogBuilder builder)
	{
		this.builder = builder;
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features)
	{
		// Always true here; the real SDK answers false when no installed Facebook app can show the
		// share dialog.
		return true;
	}

	public PendingCall present()
	{
		PendingCall call = new PendingCall(nextRequestCode++, builder.share);
		builder.activity.startActivityForResult(new Intent("com.facebook.platform.PLATFORM_ACTIVITY").putExtras(builder.share), call.requestCode);
		return call;
	}

	public static boolean handleActivityResult(Context context, final PendingCall call, int requestCode, Intent data, final Callback callback)
	{
		if (call == null || requestCode != call.requestCode)
			return false;
		final Bundle result = new Bundle();
		if (data == null || !data.getBooleanExtra("posted", false))
		{
			result.putString(GESTURE, "cancel");
			callback.onComplete(call, result);
			return true;
		}
		// The stub posts the share to me/feed through the Graph API itself, whereas in the real
		// SDK the Facebook app posts it and the result only reports how the dialog ended.
		new Request(Session.getActiveSession(), "me/feed", call.share, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(com.facebook.Response response)
			{
				if (response.getError() != null)
				{
					callback.onError(call, new Exception(response.getError().getErrorMessage()), result);
					return;
				}
				result.putString(GESTURE, "post");
				callback.onComplete(call, result);
			}
		}).executeAsync();
		return true;
	}

	public static String getNativeDialogCompletionGesture(Bundle result)
	{
		return result == null ? null : result.getString(GESTURE);
	}
}
