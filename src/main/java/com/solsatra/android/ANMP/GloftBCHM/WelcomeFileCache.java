/*
 * load downloads the page at url into dir/file and records any failure in a flag that hasFailed
 * reports. load blocks on the network, so callers run it off the UI thread.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the welcome page into a file.
 */
class WelcomeFileCache
{
	final String url;
	final String dir;
	final String file;
	private boolean failed = false;

	WelcomeFileCache(String url, String dir, String file)
	{
		this.url = url;
		this.dir = dir;
		this.file = file;
	}

	void load()
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 goes to the catch and marks failure before the file is
			// created.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new java.io.IOException("HTTP " + connection.getResponseCode());
			new File(dir).mkdirs();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, file)))
			{
				byte[] buffer = new byte[8192];
				// Copies 8 KB chunks until read returns no more bytes.
				for (int n; (n = in.read(buffer)) > 0; )
					out.write(buffer, 0, n);
			}
		}
		catch (Exception e)
		{
			// Once set, failed stays true, because load never clears it.
			failed = true;
		}
	}

	boolean hasFailed()
	{
		return failed;
	}
}
