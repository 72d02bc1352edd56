/*
 * Background thread that writes one key/value pair to this app's KeyProvider content URI via
 * DataSharing.AddOrUpdate, holding DataSharing.lock so the write is serialized with other code
 * locking it.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.net.Uri;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

final class KeyUpdateThread extends Thread
{

	KeyUpdateThread(String key, String value)
	{
		super();
		this.key = key;
		this.value = value;
	}

	public void run()
	{
		synchronized(DataSharing.lock)
		{
			DataSharing.AddOrUpdate(Uri.parse((new StringBuilder()).append("content://").append(SUtils.getApplicationContext().getPackageName()).append(".KeyProvider/key/").toString()), key, value);
		}
	}

	final String key;
	final String value;
}
