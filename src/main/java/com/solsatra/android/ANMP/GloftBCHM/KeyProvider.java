/*
 * Serves a key/value table from a private SharedPreferences file named "KeyProvider", one
 * preference per key. query returns every entry, or only the one named by selectionArgs[0]. update
 * changes a value only when its key already exists and returns 0 otherwise, which is what lets
 * DataSharing.AddOrUpdate fall back to insert. The selection string itself is never read; only the
 * first selection argument is used.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;

/**
 * The game's key/value store at content://&lt;package&gt;.KeyProvider/key/, kept in preferences.
 * Rows are (key, value); update and query take "key=?" with the key as the argument, or nothing.
 */
public class KeyProvider extends ContentProvider
{
	static final String KEY = "key";
	static final String VALUE = "value";

	private SharedPreferences store()
	{
		return getContext().getSharedPreferences("KeyProvider", Context.MODE_PRIVATE);
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		MatrixCursor cursor = new MatrixCursor(new String[] { KEY, VALUE });
		// For example, selectionArgs {"gold"} yields at most the single ("gold", value) row, while
		// null selectionArgs lists every stored key.
		for (Map.Entry<String, ?> entry : store().getAll().entrySet())
			if (selectionArgs == null || selectionArgs[0].equals(entry.getKey()))
				cursor.addRow(new Object[] { entry.getKey(), entry.getValue() });
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// Overwrites any existing value. The returned URI is the given one with the key appended.
		store().edit().putString(values.getAsString(KEY), values.getAsString(VALUE)).commit();
		return Uri.withAppendedPath(uri, values.getAsString(KEY));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// selectionArgs must be non-null and hold the key first; a 0 result tells the caller to
		// insert instead.
		String key = selectionArgs[0];
		if (!store().contains(key))
			return 0;
		store().edit().putString(key, values.getAsString(VALUE)).commit();
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// Returns 1 whenever the commit succeeds, even if the key was not present.
		return store().edit().remove(selectionArgs[0]).commit() ? 1 : 0;
	}

	@Override
	public String getType(Uri uri)
	{
		// No MIME type is declared for these rows.
		return null;
	}
}
