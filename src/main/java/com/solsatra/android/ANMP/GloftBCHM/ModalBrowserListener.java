package com.solsatra.android.ANMP.GloftBCHM;

/**
 * Told when a browser opened over an ad closes: the page it was on and how it ended.
 */
public interface ModalBrowserListener
{
	/**
	 * status is InGameBrowser.lastStatus at close, which is empty when nothing set it.
	 */
	void onModalExit(String url, String status);
}
