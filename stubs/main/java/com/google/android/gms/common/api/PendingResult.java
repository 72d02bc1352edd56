package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Play Services' pending result: a() hands the result to the callback on the main thread. */
public class PendingResult<R>
{
	private final R result;

	public PendingResult(R result)
	{
		this.result = result;
	}

	public void a(final ResultCallback<R> callback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				callback.onResult(result);
			}
		});
	}
}
