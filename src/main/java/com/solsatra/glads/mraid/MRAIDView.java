package com.solsatra.glads.mraid;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.glads.Utils;

import java.io.File;
import java.util.Scanner;

/**
 * A web view that shows an MRAID ad: the page gets the mraid object (close, expand, open, state
 * and events), whose calls come back as mraid:// URLs. States: loading, default, expanded, hidden.
 */
public class MRAIDView extends RelativeLayout {
	/** A measurement session on the ad; nothing starts one in this build. */
	public interface AvidSession {
		void endSession();
	}

	/**
	 * Static, so every MRAIDView shares one value; null means no session.
	 */
	public static AvidSession avidSession = null;

	static final String BRIDGE = "<script>(function(){var state='loading',listeners={};"
			+ "function fire(e,a){(listeners[e]||[]).slice().forEach(function(l){l.apply(null,a||[]);});}"
			+ "window.mraid={getVersion:function(){return '2.0';},getState:function(){return state;},"
			+ "isViewable:function(){return state!=='hidden';},"
			+ "addEventListener:function(e,l){(listeners[e]=listeners[e]||[]).push(l);},"
			+ "removeEventListener:function(e,l){listeners[e]=(listeners[e]||[]).filter(function(x){return x!==l;});},"
			+ "close:function(){location.href='mraid://close';},expand:function(){location.href='mraid://expand';},"
			+ "open:function(u){location.href='mraid://open?url='+encodeURIComponent(u);},useCustomClose:function(){},"
			+ "_setState:function(s){state=s;fire('stateChange',[s]);},_ready:function(){state='default';fire('ready');}};"
			+ "})();</script>";

	final Utils.AdType adType;
	final MRAIDViewListener listener;
	final MRAIDNativeFeatureListener nativeListener;
	final WebView webView;
	/**
	 * Mirrors the page's state: "loading" until the first onPageFinished, then "default",
	 * "expanded" or "hidden".
	 */
	String state = "loading";
	/**
	 * Saved by expand so that closeFromExpanded can put the view back; null until the first
	 * expand.
	 */
	ViewGroup.LayoutParams defaultParams = null;

	public MRAIDView(Context context, String data, String url, String[] supportedFeatures, String[] nativeFeatures,
			Utils.AdType adType, Object viewOptions, MRAIDViewListener listener, MRAIDNativeFeatureListener nativeListener, String baseUrl) {
		super(context);
		this.adType = adType;
		this.listener = listener;
		this.nativeListener = nativeListener;
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new Client());
		addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (data == null && url != null && url.startsWith("file://")) {
			data = read(Uri.parse(url).getPath());
		}
		if (data != null) {
			webView.loadDataWithBaseURL(baseUrl, BRIDGE + data, "text/html", "UTF-8", null);
		} else {
			webView.loadUrl(url);
		}
	}

	static String read(String path) {
		try (Scanner scanner = new Scanner(new File(path), "UTF-8")) {
			// The "\\A" delimiter matches only at the start of the input, so next() returns the
			// whole file as one token. An empty file has no token, which gives "".
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		} catch (Exception e) {
			// Any failure, such as a missing or unreadable file, gives null, and the constructor
			// then falls back to loadUrl.
			return null;
		}
	}

	public WebView getWebView() {
		return webView;
	}

	public String getState() {
		return state;
	}

	void setState(String newState) {
		state = newState;
		// The page stores the new state and fires its stateChange listeners with it. Callers in
		// this class pass only fixed state names.
		webView.loadUrl("javascript:mraid._setState('" + newState + "')");
	}

	/** The ad fills its parent until it is closed; an interstitial already fills the game and stays as it is. */
	void expand() {
		// Expansion happens only from "default". A request while loading, expanded or hidden is
		// ignored, and so is any request from a full-screen ad.
		if (!state.equals("default") || adType == Utils.AdType.FullScreen) {
			return;
		}
		// Saved before it is replaced so that a later close restores the ad's original size and
		// position.
		defaultParams = getLayoutParams();
		setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setState("expanded");
		listener.mraidViewExpand(this);
	}

	/** An expanded ad goes back to its place; any other is closed. */
	public void closeFromExpanded() {
		// A close while expanded only collapses the ad and does not tell the listener. A second
		// close hides it and reports mraidViewClose.
		if (state.equals("expanded")) {
			setLayoutParams(defaultParams);
			setState("default");
		} else {
			setState("hidden");
			listener.mraidViewClose(this);
		}
	}

	/** As if the ad had called mraid.close(). */
	public void sendCloseCommand() {
		closeFromExpanded();
	}

	class Client extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// onPageFinished can fire more than once for one WebView. This check makes _ready and
			// mraidViewLoaded happen only for the first load.
			if (state.equals("loading")) {
				state = "default";
				view.loadUrl("javascript:mraid._ready()");
				listener.mraidViewLoaded(MRAIDView.this);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load ordinary links itself.
			if (!url.startsWith("mraid://")) {
				return false;
			}
			Uri command = Uri.parse(url);
			if ("close".equals(command.getHost())) {
				closeFromExpanded();
			} else if ("expand".equals(command.getHost())) {
				expand();
			} else if ("open".equals(command.getHost())) {
				nativeListener.mraidNativeFeatureOpenBrowser(command.getQueryParameter("url"));
			}
			return true;
		}
	}
}
