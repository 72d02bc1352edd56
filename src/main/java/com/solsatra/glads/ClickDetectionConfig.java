/*
 * Holds one ad type's click-detection settings, read from a JSON programmatic_config object, along
 * with the times of the last touch and the last timer event. isClickTrackingAllowed combines those
 * times with the settings to decide whether click tracking applies right now. dispatchClick posts
 * a JS callback to the page and can ping the partner URLs on a background thread.
 */
package com.solsatra.glads;

import android.webkit.WebView;

import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClickDetectionConfig {
	public boolean programmaticEnabled;
	public String prefixUrl;
	public String userAgent;
	public String forceWindowOpen;
	Vector<String> partnerClickUrls = new Vector<String>();
	String configJson;

	boolean timerOnTouchEnabled;
	boolean ignoreTouchOnStartEnabled;
	int timerOnTouchTime;
	int ignoreTouchOnStartTime;
	String jsCallbackName;

	Date lastTouchTime;
	Date lastTimerTime;

	public ClickDetectionConfig() {
		reset();
	}

	/**
	 * True when a touch was recorded no more than ignoreTouchOnStartTime ms ago, inclusive; false
	 * if no touch was recorded.
	 */
	private boolean isWithinTouchIgnoreWindow(Date now) {
		boolean ignored = false;
		if (lastTouchTime != null && now.getTime() - lastTouchTime.getTime() <= ignoreTouchOnStartTime) {
			ignored = true;
		}
		return ignored;
	}

	/**
	 * True when a timer event was recorded no more than timerOnTouchTime ms ago. With 1000, a
	 * timer 800 ms ago gives true and one 1200 ms ago gives false.
	 */
	private boolean isWithinTimerWindow(Date now) {
		boolean fresh = false;
		if (lastTimerTime != null && now.getTime() - lastTimerTime.getTime() <= timerOnTouchTime) {
			fresh = true;
		}
		return fresh;
	}

	/**
	 * Here ignoreTouchOnStartEnabled defaults to false, but loadConfig defaults it to true when a
	 * programmatic config is present.
	 */
	public void reset() {
		programmaticEnabled = false;
		timerOnTouchEnabled = true;
		ignoreTouchOnStartEnabled = false;
		timerOnTouchTime = 1000;
		ignoreTouchOnStartTime = 100;
		prefixUrl = "";
		jsCallbackName = "glftAfterClickDetection";
		userAgent = "";
		forceWindowOpen = "none";
		partnerClickUrls.clear();
		lastTouchTime = null;
		lastTimerTime = null;
		configJson = "";
	}

	/**
	 * The callback runs on the WebView's thread. The list is cloned so the thread iterates a
	 * snapshot that a later loadConfig clear cannot change.
	 */
	public void dispatchClick(WebView webView, String url, boolean trackPartners) {
		webView.post(new JsCallbackTask(this, webView, url));

		if (trackPartners) {
			Vector<String> snapshot = (Vector<String>) partnerClickUrls.clone();
			Thread tracker = new PartnerClickTrackingThread(this, snapshot);
			tracker.start();
		}
	}

	/**
	 * A missing programmatic_config leaves the reset defaults, so programmatic clicks stay off. If
	 * reading the tracker list fails partway, the entries read before the failure are kept.
	 */
	public void loadConfig(JSONObject root) {
		reset();

		JSONObject programmatic = root.optJSONObject("programmatic_config");
		if (programmatic != null) {
			programmaticEnabled = true;
			configJson = programmatic.toString();
			prefixUrl = programmatic.optString("prefix_url");
			timerOnTouchEnabled = programmatic.optBoolean("timer_on_touch_enabled", true);
			timerOnTouchTime = programmatic.optInt("timer_on_touch_time", 1000);
			ignoreTouchOnStartEnabled = programmatic.optBoolean("ignore_touch_on_start_enabled", true);
			ignoreTouchOnStartTime = programmatic.optInt("ignore_touch_on_start_time", 100);
			jsCallbackName = programmatic.optString("js_callback", "glftAfterClickDetection");
			userAgent = programmatic.optString("user_agent", "");
			forceWindowOpen = programmatic.optString("force_window_open", "none");

			JSONArray trackers = programmatic.optJSONArray("partner_click_tracking");
			if (trackers != null) {
				try {
					for (int i = 0; i < trackers.length(); i++) {
						partnerClickUrls.add(trackers.getString(i));
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public void recordTouch() {
		lastTouchTime = new Date();
	}

	public void recordTimer() {
		lastTimerTime = new Date();
	}

	/**
	 * Example with the loadConfig defaults (100 ms ignore, 1000 ms timer), touch and timer both at
	 * t: at t+50 it gives false, at t+500 true, and at t+1500 false.
	 */
	public boolean isClickTrackingAllowed() {
		boolean allowed = false;

		if (programmaticEnabled) {
			Date now = new Date();
			if (!ignoreTouchOnStartEnabled || !isWithinTouchIgnoreWindow(now)) {
				if (!timerOnTouchEnabled || isWithinTimerWindow(now)) {
					allowed = true;
				}
			}
		}

		return allowed;
	}

	/**
	 * Requires the exact value external.
	 */
	public boolean isForceExternal() {
		return forceWindowOpen.equals("external");
	}
}
