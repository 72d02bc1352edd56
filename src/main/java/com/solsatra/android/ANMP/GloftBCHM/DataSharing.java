package com.solsatra.android.ANMP.GloftBCHM;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes key/value pairs to the key providers of this game and of the other apps that share them.
 */
public class DataSharing
{
	/** Authorities of the other apps' providers that shared values go to. */
	public static final List<String> providerAuthorities = new ArrayList<String>();
	public static final Object lock = new Object();

	/** The engine's entry: writes the pair to every provider in providerAuthorities. */
	public static void ShareValue(String key, String value)
	{
		// Each call starts its own thread, so the caller never waits on a provider. Two calls may
		// finish in either order.
		new DataSharingUpdateThread(key, value).start();
	}

	/** The engine's entry: writes the pair to this game's own KeyProvider. */
	public static void SetKey(String key, String value)
	{
		// A separate thread per call as well, so a quick SetKey followed by a read of the key may
		// not see it yet.
		new KeyUpdateThread(key, value).start();
	}

	/** Updates the key's row, or inserts it when there is none; a missing provider is skipped. */
	static void AddOrUpdate(Uri uri, String key, String value)
	{
		ContentResolver resolver = SUtils.getApplicationContext().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(KeyProvider.KEY, key);
		values.put(KeyProvider.VALUE, value);
		try
		{
			// Update comes first, and insert runs only when no row matched, so an existing key is
			// overwritten rather than duplicated.
			if (resolver.update(uri, values, KeyProvider.KEY + "=?", new String[] { key }) == 0)
				resolver.insert(uri, values);
		}
		catch (Exception e)
		{
		}
	}
}
