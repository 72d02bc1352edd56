package com.solsatra.android.ANMP.GloftBCHM.iab.common;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

import java.util.UUID;

/**
 * The billing records' text: getString returns the IAB_* resource as it stands, and the records
 * are kept as they are written, so decrypt reads back what encrypt wrote.
 */
public class StringEncrypter {
	/**
	 * The key and salt are not kept; nothing here depends on them.
	 */
	public StringEncrypter(String key, String salt) {
	}

	public static String getString(int resId) {
		return SUtils.getContext().getString(resId);
	}

	public String encrypt(String text) {
		return text;
	}

	public String decrypt(String text) {
		return text;
	}

	public String nextToken() {
		// A fresh random UUID on each call, never derived from the key.
		return UUID.randomUUID().toString();
	}
}
