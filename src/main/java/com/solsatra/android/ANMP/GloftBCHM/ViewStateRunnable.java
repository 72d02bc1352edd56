package com.solsatra.android.ANMP.GloftBCHM;

import android.view.View;

/**
 * Applies a requested visibility on the UI thread and reports changes to the back end.
 */
class ViewStateRunnable implements Runnable {

	/**
	 * Reference to the {@link PopUpViewController} that launched this thread
	 */
	final PopUpViewController popUp;
	/**
	 * Whether the view is to be displayed or not
	 */
	private final boolean visible;
	/**
	 * The visibility of the view prior to making use of this thread
	 */
	final int previousVisibility;


	/**
	 * Default constructor
	 * 
	 * @param vc The {@link PopUpViewController} that launched this thread
	 * @param visible Whether the view is to be displayed or not
	 * @param visibility The visibility of the view prior to making use of this thread
	 */
	ViewStateRunnable(PopUpViewController vc, boolean visible, int visibility) {
		this.popUp = vc;
		this.visible = visible;
		previousVisibility = visibility;
	}

	@Override
	public void run() {

		// Check if the page has already loaded
		if (popUp.pageLoaded) {
			// If the controller issued a command to show the WebView, show it now
			int wvis = View.GONE;

			if (true == visible)
				wvis = View.VISIBLE;

			popUp.webView.setVisibility(wvis);
			popUp.visibleNow = visible;
			// Let the back end know the visibility changed
			if (popUp.webView.getVisibility() != previousVisibility) {
				PopUpsBridgeClass.OnViewState(popUp.webView.getVisibility() == View.VISIBLE ? PopUpsManager.ViewState.E_VS_VISIBLE.getCode() : PopUpsManager.ViewState.E_VS_INVISIBLE.getCode());
			}
		} else {
			// Creation/destruction already underway, but make sure view isn't visible
			int wvis = View.GONE;
			popUp.webView.setVisibility(wvis);
			popUp.visibleNow = false;

			// Let the back end know the view state; it is reported visible once the page loads
			if (wvis != previousVisibility)
				PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getCode());
			else
				PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getCode());
		}

	}
}
