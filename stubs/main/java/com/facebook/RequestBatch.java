package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3.x request batch: the requests' callbacks run in order, then the
 * batch's, on the main thread.
 */
public class RequestBatch
{
	public interface Callback
	{
		void onBatchCompleted(RequestBatch batch);
	}

	private final List<Request> requests = new ArrayList<Request>();
	private final List<Callback> callbacks = new ArrayList<Callback>();

	public boolean add(Request request)
	{
		return requests.add(request);
	}

	public void addCallback(Callback callback)
	{
		callbacks.add(callback);
	}

	public void executeAsync()
	{
		final List<Response> responses = new ArrayList<Response>();
		// The requests run now, on the caller's thread, before any callback is posted.
		for (Request request : requests)
			responses.add(request.execute());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				for (int i = 0; i < requests.size(); i++)
					requests.get(i).complete(responses.get(i));
				for (Callback callback : callbacks)
					callback.onBatchCompleted(RequestBatch.this);
			}
		});
	}
}
