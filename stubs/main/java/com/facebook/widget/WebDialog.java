package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK 3.x web dialogs: the player accepts at once. The feed dialog posts
 * its parameters to the user's feed and completes with the post's id; the requests dialog
 * completes with the request's recipients (to[0], to[1], ...) taken from its "to" parameter.
 */
public class WebDialog
{
	public interface OnCompleteListener
	{
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder extends Builder
	{
		public FeedDialogBuilder(Context context, Session session, Bundle parameters)
		{
			super(session, parameters, true);
		}
	}

	public static class RequestsDialogBuilder extends Builder
	{
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters)
		{
			super(session, parameters, false);
		}
	}

	public static class Builder
	{
		final Session session;
		final Bundle parameters;
		final boolean feed;
		OnCompleteListener listener;

		Builder(Session session, Bundle parameters, boolean feed)
		{
			this.session = session;
			this.parameters = parameters;
			this.feed = feed;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener)
		{
			this.listener = listener;
			return this;
		}

		public WebDialog build()
		{
			return new WebDialog(this);
		}
	}

	private final Builder builder;

	WebDialog(Builder builder)
	{
		this.builder = builder;
	}

	/**
	 * Shows no web page, unlike the real dialog, which waits for the player in a web view: feed
	 * dialogs post through a Graph request, and requests dialogs complete at once with a request
	 * id made from the clock.
	 */
	public void show()
	{
		if (builder.feed)
		{
			new Request(builder.session, "me/feed", builder.parameters, HttpMethod.POST, new Request.Callback() {
				@Override
				public void onCompleted(Response response)
				{
					Bundle values = new Bundle();
					if (response.getError() == null)
						values.putString("post_id", response.getGraphObject().getInnerJSONObject().optString("id"));
					builder.listener.onComplete(values, response.getError() == null ? null : new FacebookException(response.getError().getErrorMessage()));
				}
			}).executeAsync();
			return;
		}
		final Bundle values = new Bundle();
		values.putString("request", String.valueOf(System.nanoTime()));
		String to = builder.parameters.getString("to");
		if (to != null && !to.isEmpty())
		{
			String[] ids = to.split(",");
			for (int i = 0; i < ids.length; i++)
				values.putString("to[" + i + "]", ids[i]);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				builder.listener.onComplete(values, null);
			}
		});
	}
}
