package com.solsatra.android.ANMP.GloftBCHM;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.TopLayer;

import java.io.File;
import java.util.Locale;

/**
 * Owns the popup WebView and its container, and tracks its load and visibility state for the back
 * end.
 */
public class PopUpViewController {
	/**
	 * The default left/top positions, and width/height of the view
	 */
	private LayoutBounds bounds;
	/**
	 * Webview where the content is displayed
	 */
	WebView webView = null;
	/**
	 * Util relative layout
	 */
	private RelativeLayout container = null;
	/**
	 * The WebViewClient object which handles events from the
	 * WebView, such as errors/pages loading
	 */
	private PopUpWebViewClient webViewClient = null;
	/**
	 * Unused flag
	 */
	private final boolean active = true;
	/**
	 * The layout params of the WebView
	 */
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * The PopUps object answerable for keeping track of this
	 * object
	 */
	private PopUpsManager manager;
	/**
	 * Whether the view was requested to be visible
	 */
	private boolean requestedVisible = false;
	/**
	 * Local boolean for whether this is visible
	 */
	boolean visibleNow = false;
	/**
	 * Whether the page was started
	 */
	private boolean pageStarted = false;
	/**
	 * Whether the page loaded
	 */
	boolean pageLoaded = false;
	/**
	 * Whether the page finished loading
	 */
	private boolean loadFinished = false;
	/**
	 * Whether the page is ready
	 */
	private boolean pageReady = false;
	/**
	 * The params appended to survey URLs
	 */
	String surveyParams = "";

	/**
	 * Default constructor
	 * 
	 * @param manager The PopUps object that will keep track of this
	 */
	public PopUpViewController(PopUpsManager manager) {
		this.manager = manager;
	}

	/*
	 * Applies the default settings to the WebView
	 */
	private void configureWebView(WebView wv) {
		// JavaScript must stay enabled because controller and exit events are sent to the page as
		// javascript: URLs.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setAppCacheEnabled(false);
		wv.getSettings().setSupportZoom(false);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.getSettings().setLightTouchEnabled(true);
		wv.getSettings().setLoadsImagesAutomatically(true);

		wv.setWebViewClient(webViewClient);
		wv.setWebChromeClient(new PopUpChromeClient(this));
		wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

		wv.setHorizontalScrollBarEnabled(false);
		wv.setVerticalScrollBarEnabled(false);
		// The transparent background lets only the page content cover the game.
		wv.setBackgroundColor(Color.TRANSPARENT);
		// Starts hidden; handlePageFinished or ViewStateRunnable decides when it becomes visible.
		wv.setVisibility(View.GONE);

		// On API level 11 and above, software rendering is used, which is needed for the
		// transparent background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}


	/**
	 * Handles page load errors
	 * 
	 * @param client The WebViewClient that will catch the error from this WebView
	 * @param webview The WebView object that has to be controlled and that will
	 * 				receive the "onError" event when an error occured
	 * @param errorCode The error code
	 * @param description The error description
	 * @param failUrl The URL that couldn't be displayed
	 */
	final void handleLoadError(PopUpWebViewClient client, WebView webview, int errorCode, String description, String failUrl) {

		// Setting loadFinished marks the load as over even though it failed.
		client.hasError = true;
		pageLoaded = false;
		pageReady = false;
		loadFinished = true;

		// Let the back end know the page didn't load
		PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_UNDEFINED.getCode());

		// Turn off the WebView if it was turned on
		if (visibleNow)
			hide();
	}


	/**
	 * Handles page starting events
	 * 
	 * @param webview The WebView object that has to be controlled and that will
	 * 				receive the onError event when an error occured
	 * @param url The URL that is being loaded at the moment
	 * @param icon The favicon of the site that is being loaded
	 */
	void handlePageStarted(PopUpWebViewClient client, WebView webview, String url, Bitmap icon) {
		// Reset client flags
		client.hasError = false;
		client.exitRequested = false;

		// Mark the page as started
		pageStarted = true;
	}


	/**
	 * Handle the loading of an URL, processing the asset commands it carries
	 * 
	 * @param view The WebView that will be controlled
	 * @param url The URL that is being loaded
	 * @return Always true, the WebView never loads the URL itself
	 */
	boolean handleUrl(PopUpWebViewClient client, WebView view, String url) {
		// launchUrl stays empty unless the URL is a browser: or survey: URL, and only then is the
		// in-game browser opened.
		String launchUrl = "";

		// Every intercepted URL is reported for tracking before it is acted on.
		PopUpsBridgeClass.OnAssetTracking(url);

		if (url.startsWith("goto:")) {
			hide();
		}
		else if (url.startsWith("exit:") || url.startsWith("autoexit:")) {
			// Mark the exit request, to be able to decide not to
			// show the page after it loads
			client.exitRequested = true;
			hide();
		}
		else if (url.startsWith("xpromo:")) {

			hide();
			// Only the first "xpromo:" is meant to be stripped, but replace removes every
			// occurrence in the URL.
			manager.openUrlExternally(url.replace("xpromo:", ""));
		}
		else if (url.startsWith("http:") || url.startsWith("https:")) {
			// Web links, plain or secure, open externally.
			manager.openUrlExternally(url);
		}
		else if (url.startsWith("browser:")) {
			launchUrl = url.replace("browser:", "");
		}
		else if (url.startsWith("survey:")) {
			launchUrl = url.replace("survey:", "");
			// Example: "survey:page" with surveyParams "?a=1" opens "page?a=1".
			launchUrl = launchUrl + surveyParams;

		} else {
			// Any other URL also marks an exit request
			client.exitRequested = true;
			hide();
		}
		// Browser launched only for "browser:" and "survey:" assets
		if (launchUrl != "") {
			InGameBrowser.showInGameBrowserWithUrl(launchUrl);
		}

		// Returning true means the WebView never navigates away from the popup itself.
		return true;
	}


	/**
	 * Display the web view as soon as the page is done loading
	 * 
	 * @param client The Webviewclient object to be modified
	 * @param view The WebView object that will be controlled
	 * @param url The URL that has finished loading
	 */
	final void handlePageFinished(PopUpWebViewClient client, WebView view, String url) {
		// Only display the web view if no exit was requested
		if (!client.exitRequested) {

			int visibility = view.getVisibility();

			// Apply the requested visibility
			int wvis = View.GONE;

			// Visibility follows the last value passed to show, not the current state of the view.
			if (requestedVisible) {
				visibleNow = true;
				wvis = View.VISIBLE;
			}
			else
				visibleNow = false;

			pageLoaded = true;
			view.setVisibility(wvis);
			// Let the back end know the visibility changed
			if (wvis != visibility)
				PopUpsBridgeClass.OnViewState(visibleNow ? PopUpsManager.ViewState.E_VS_VISIBLE.getCode() : PopUpsManager.ViewState.E_VS_INVISIBLE.getCode());

			pageReady = true;
			loadFinished = true;
		}
	}


	/**
	 * Release the webview's view and destroy the webview
	 */
	private void releaseWebView() {

		// The view is removed from the manager's layout before destroy, so the destroyed WebView
		// is never left attached.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			// Destroy the webview's layout and its references
			manager.getLayout().removeView(container);
			container = null;
			webView.destroy();
			webView = null;
			// The next web view's page has not loaded yet
			pageLoaded = false;
		}

		if (webViewClient != null) {
			webViewClient = null;
		}
	}


	/**
	 * Sets the layout parameters of the webview
	 * 
	 * @return The LayoutParams object that will be used for the newly created webview
	 */
	private RelativeLayout.LayoutParams createLayoutParams() {
		// Set the PopUp's layout params
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(bounds.width, bounds.height);

		// Anchor the PopUp to the top left corner of its container
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		return rlp;
	}


	/**
	 * Create the web view
	 */
	private void createWebView() {
		// Create the webview and the client that will control events from this WebView
		createContainer();
		webViewClient = new PopUpWebViewClient(this);
		webView = new WebView(manager.getActivity());

		// Call the default settings/options
		configureWebView(webView);

		// Set the webview's layout params
		layoutParams = createLayoutParams();

		// Finally add the view to the Layout, present it and bring it to the front
		container.addView(webView, layoutParams);
		TopLayer.Present(container);
		webView.bringToFront();
	}


	private void createContainer() {
		container = new RelativeLayout(manager.getActivity());
		// The left and top offsets are applied as container padding, since the WebView itself is
		// anchored at 0,0.
		container.setPaddingRelative(bounds.left, bounds.top, 0, 0);
		RelativeLayout.LayoutParams rlp_util = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		manager.getLayout().addView(container, rlp_util);
	}


	/**
	 * Returns a PopUpsManager ViewState code; a requested-visible view reports visible even before
	 * its page loads.
	 */
	public int getViewState() {
		int state = PopUpsManager.ViewState.E_VS_UNDEFINED.getCode();

		if (webView != null && requestedVisible)
			state = PopUpsManager.ViewState.E_VS_VISIBLE.getCode();
		else if (webView != null && !visibleNow && pageLoaded)
			state = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();
		else if (pageStarted)
			state = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();
		else if (!pageLoaded)
			state = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();

		return state;
	}

	/**
	 * Shows/hides the web view
	 * 
	 * @param visible Whether the web view will be visible in the end
	 */
	public PopUpsManager.PopUpsError show(boolean visible, String filePath, String extraParams) {
		requestedVisible = visible;
		PopUpsManager.PopUpsError loadFileResult = PopUpsManager.PopUpsError.E_UNDEFINED;

		// Nothing to do when hiding a view that doesn't exist
		if (visible || webView != null) {

			if (visible) {

				// A fresh WebView is built for every show, so stale page state never carries over.
				releaseWebView();
				createWebView();
				File file = new File(filePath);

				if (file.exists()) {

					// Display the PopUp (from the existing webView reference)
					if (webView != null) {
						if (manager != null) {
							String contents = "file:///" + filePath + "?OS=android&width=" + Integer.toString(bounds.width) + "&height=" + Integer.toString(bounds.height);

							if (extraParams != null && !extraParams.isEmpty()) {
								contents += "&" + extraParams;
							}

							// Load the PopUp's content into the view
							webView.loadUrl(contents);
							loadFileResult = PopUpsManager.PopUpsError.E_SUCCESSFUL;
						}
					} else {
						loadFileResult = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
					}
				} else {
					// Report the invalid file
					PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_FILE_NOT_VALID.getCode());
					loadFileResult = PopUpsManager.PopUpsError.E_FILE_NOT_VALID;
					// A missing file turns the show into a hide, so the code below builds a hidden
					// WebView.
					visible = false;
				}
			}

			// The visibility is read before a hide rebuilds the view, so the runnable can tell
			// whether the state changed.
			int visibility = webView.getVisibility();
			if (visible == false) {
				releaseWebView();
				createWebView();
			}
			manager.getActivity().runOnUiThread(new ViewStateRunnable(this, visible, visibility));
		}

		return loadFileResult;
	}

	/**
	 * Sends a controller event to the PopUp
	 * 
	 * @param eventType The type of the event
	 * @param value The value to be sent
	 */
	public void sendControllerEvent(final int eventType, final double value) {
		// Locale.US keeps the decimal point as "." so the JavaScript stays valid; example: 3 and
		// 0.5 give "onControllerEvent(3, 0.500000)".
		String formatted = String.format(Locale.US, "onControllerEvent(%d, %f)", eventType, value);
		runJavascript(formatted);
	}


	/**
	 * Sets the boundaries (top/left position, height/width) of the WebView
	 * 
	 * @param left The left position of the view
	 * @param top The top position of the view
	 * @param width The width of the view
	 * @param height The height of the view
	 */
	public void setBounds(final int left, final int top, final int width,final int height) {
		bounds = new LayoutBounds(this, left, top, width, height);
	}


	/**
	 * Run raw Javascript on the WebView
	 * 
	 * @param script String containing raw Javascript
	 */
	public void runJavascript(String script) {

		// Any exception, including a null webView, is swallowed, so the script is silently
		// dropped.
		try {
			String script_format = "javascript:" + script;
			// Posting runs loadUrl on the view's own thread.
			webView.post(new WebViewLoadUrlRunnable(this, script_format));
		}
		catch(Exception e) {
		}

	}


	/**
	 * Destroys the webview and its container
	 */
	public void destroyWebView() {
		if (webView != null) {
			webView.setVisibility(View.GONE);
			// Destroy the webview's layout and its references
			manager.getLayout().removeView(container);
			container.removeView(webView);
			webView.destroy();
			webView = null;

			container = null;

		}

		if (webViewClient != null) {
			webViewClient = null;
		}
	}


	/**
	 * Set the general GET/POST params for the survey asset
	 * 
	 * @param _surveyParams General parameters appended to survey URLs
	 */
	public void setSurveyParams(String _surveyParams) {
		surveyParams = _surveyParams;
	}

	/**
	 * Sends the exit event to the PopUp
	 * @return Whether the event was sent
	 */
	public Boolean sendExitEvent() {
		Boolean eventSent = false;
		if (webView != null && requestedVisible)
		{
			PopUpsBridgeClass.OnAssetTracking("exit:");
			// Setting exitRequested first stops a later page finish from showing the view again.
			webViewClient.exitRequested = true;
			webView.post(new ControllerEventRunnable(this));
			eventSent = true;
		}
		return eventSent;
	}

	/**
	 * Hides the view
	 */
	public void hide() {
		// Hiding rebuilds a hidden WebView and container, so container is normally not null
		// afterwards.
		show(false, "", "");
		try {
			if (container != null) {
				container.setClickable(false);
			}
		} catch(Exception e){
		}

	}

}
