package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for the Facebook SDK 3.x Graph request. The Graph server is not rebuilt: requests go to
 * the in-memory {@link Graph}, and the callback runs on the main thread, as the SDK's does.
 */
public class Request
{
	public interface Callback
	{
		void onCompleted(Response response);
	}

	static final Graph graph = new Graph();

	private final Session session;
	private final String graphPath;
	private final HttpMethod method;
	private final Callback callback;
	private Bundle parameters;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback)
	{
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters != null ? parameters : new Bundle();
		this.method = method != null ? method : HttpMethod.GET;
		this.callback = callback;
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback)
	{
		return new Request(session, graphPath, null, HttpMethod.GET, callback);
	}

	public static Request newUploadVideoRequest(Session session, File file, Callback callback)
	{
		Bundle parameters = new Bundle();
		// Only the file's name goes up as source, not its bytes as the SDK uploads them.
		parameters.putString("source", file.getName());
		return new Request(session, "me/videos", parameters, HttpMethod.POST, callback);
	}

	public Bundle getParameters()
	{
		return parameters;
	}

	public void setParameters(Bundle parameters)
	{
		this.parameters = parameters;
	}

	/** Sends the request; an open session is needed, as the server asks a token. */
	Response execute()
	{
		if (session == null || !session.isOpened())
			return new Response(null, new FacebookRequestError("An active access token must be used to query information about the current user."));
		return graph.handle(graphPath, parameters, method);
	}

	void complete(Response response)
	{
		if (callback != null)
			callback.onCompleted(response);
	}

	public void executeAsync()
	{
		final Response response = execute();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				complete(response);
			}
		});
	}
}
