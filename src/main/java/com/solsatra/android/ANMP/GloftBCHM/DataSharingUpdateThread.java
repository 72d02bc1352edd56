package com.solsatra.android.ANMP.GloftBCHM;

import android.net.Uri;

/**
 * Writes one key and value to every registered data-sharing provider, off the calling thread.
 */
final class DataSharingUpdateThread extends Thread {

	/**
	 * Name of the data to be updated
	 */
	final String dataKey;
	/**
	 * New info
	 */
	final String dataValue;


	/**
	 * Default constructor
	 * 
	 * @param dataKey The name of the data to be updated
	 * @param dataValue The new data value
	 */
	DataSharingUpdateThread(String dataKey, String dataValue) {
		this.dataKey = dataKey;
		this.dataValue = dataValue;
	}


	@Override
	public void run() {

		// The lock is held for the whole loop, so the list cannot change between reading its size
		// and reading its items.
		synchronized(DataSharing.providerAuthorities) {
			int size = DataSharing.providerAuthorities.size();
			for (int i = 0; i < size; i++) {
				Uri l_uri = Uri.parse("content://" + DataSharing.providerAuthorities.get(i) + "/" + "key" + "/");
				DataSharing.AddOrUpdate(l_uri, dataKey, dataValue);
			}
		}
	}

}
