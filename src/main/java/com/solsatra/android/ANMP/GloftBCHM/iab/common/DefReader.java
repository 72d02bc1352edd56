package com.solsatra.android.ANMP.GloftBCHM.iab.common;

/**
 * Reader of the key blobs that the build hides. It decodes nothing: decode answers null, so the
 * caller falls back to its own key.
 */
public class DefReader {
	/**
	 * One shared instance, holding no state.
	 */
	private static final DefReader instance = new DefReader();

	public static DefReader getInstance() {
		return instance;
	}

	/**
	 * Always null, whatever blob and tag are passed.
	 */
	public String decode(String blob, String tag) {
		return null;
	}
}
