package com.solsatra.GLSocialLib.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * The worker thread that runs the Graph requests; its handler is ready when start() returns.
 */
class FacebookAndroidGLSocialLibThread extends Thread
{
	static Handler m_handler;
	private final CountDownLatch ready = new CountDownLatch(1);

	@Override
	public synchronized void start()
	{
		super.start();
		try
		{
			// Blocks the caller until run has made the handler, so posting to m_handler right
			// after start finds it set.
			ready.await();
		}
		catch (InterruptedException e)
		{
			// If interrupted, start returns with the flag restored, and the handler may not be
			// ready yet.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run()
	{
		Looper.prepare();
		m_handler = new Handler(Looper.myLooper());
		ready.countDown();
		Looper.loop();
	}
}
