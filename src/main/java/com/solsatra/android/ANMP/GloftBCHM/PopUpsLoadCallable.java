package com.solsatra.android.ANMP.GloftBCHM;

import java.util.concurrent.Callable;

/**
 * Loads popup content through the PopUpsManager singleton, so the result can be collected as a
 * Future.
 */
final class PopUpsLoadCallable implements Callable {

	/**
	 * The file path to be used
	 */
	final String filePath;
	/**
	 * Extra parameters to be passed in
	 */
	final String extraParams;


	/**
	 * Default constructor
	 * 
	 * @param filePath The file path to be used
	 * @param extraParams Extra parameters to be passed in
	 */
	PopUpsLoadCallable(String filePath, String extraParams) {
		this.filePath = filePath;
		this.extraParams = extraParams;
	}

	/**
	 * Loads the PopUp file and shows it
	 * 
	 * @return Result
	 */
	public PopUpsManager.PopUpsError loadPopUp() {
		// The first argument to loadContent is always true.
		return PopUpsManager.GetInstance().loadContent(true, filePath, extraParams);
	}

	@Override
	public Object call() {
		return loadPopUp();
	}

}
