/*
 * init fetches the WifiManager, starts a single worker thread and registers a WifiScanReceiver for
 * scan-results broadcasts. ScanWifi queues a WifiScanRunnable on that worker. updateWifiState maps
 * the Wi-Fi state into the static wifiStatus code, and the two Append methods fill a JSONObject
 * under "current" and "scan". All state is static and shared with the runnable and receiver.
 * onStop and onResume toggle isPaused, and onDestroy unregisters the receiver and shuts the worker
 * down. Calling ScanWifi before init dereferences a null executor.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports the Wi-Fi connection and the networks around to the engine with
 * JNIBridge.SetWifiScannerResult. Status: 0 connected, 1 enabled but not connected, 2 disabled,
 * 3 error.
 */
public class WifiInfoPlugin implements LifecyclePlugin
{
	static Activity activity = null;
	static WifiManager wifiManager = null;
	static ExecutorService executor = null;
	static WifiScanReceiver receiver = null;
	/**
	 * Starts at 3, the error code, until updateWifiState runs.
	 */
	static int wifiStatus = 3;
	static boolean isInitialized = false;
	static boolean isPaused = false;

	@Override
	public void init(Activity activity, ViewGroup viewGroup)
	{
		WifiInfoPlugin.activity = activity;
		wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// One thread runs the queued scans one at a time, in the order they were submitted.
		executor = Executors.newSingleThreadExecutor();
		receiver = new WifiScanReceiver();
		activity.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		isInitialized = true;
	}

	@Override
	public void onStart() {}

	@Override
	public void onStop()
	{
		isPaused = true;
	}

	@Override
	public void onResume()
	{
		isPaused = false;
	}

	@Override
	public void onDestroy()
	{
		isInitialized = false;
		activity.unregisterReceiver(receiver);
		executor.shutdown();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	/** The engine's entry: scans on the plugin's worker thread. */
	public static void ScanWifi()
	{
		executor.submit(new WifiScanRunnable());
	}

	static void updateWifiState()
	{
		switch (wifiManager.getWifiState())
		{
			case WifiManager.WIFI_STATE_ENABLED:
				// A network id of -1 means no network is connected, so enabled with id 5 gives 0
				// and enabled with id -1 gives 1.
				wifiStatus = wifiManager.getConnectionInfo().getNetworkId() != -1 ? 0 : 1;
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				wifiStatus = 3;
				break;
			// The disabled, disabling and enabling states all land here and report 2.
			default:
				wifiStatus = 2;
		}
	}

	static void AppendCurrentWifiInfo(JSONObject json, WifiInfo info)
	{
		try
		{
			// If a put throws, the empty catch leaves json without a "current" entry.
			json.put("current", new JSONObject().put("ssid", info.getSSID()).put("bssid", info.getBSSID()).put("rssi", info.getRssi()));
		}
		catch (JSONException e)
		{
		}
	}

	/** Adds the scanned networks sorted by SSID, then BSSID. */
	static void AppendScannedWifiInfo(JSONObject json, List<ScanResult> results)
	{
		// Sorts a copy, so the caller's list keeps its order.
		List<ScanResult> sorted = new ArrayList<ScanResult>(results);
		Collections.sort(sorted, new ScanResultComparator());
		JSONArray networks = new JSONArray();
		try
		{
			for (ScanResult result : sorted)
				networks.put(new JSONObject().put("ssid", result.SSID).put("bssid", result.BSSID).put("level", result.level));
			// If any put throws, the catch leaves json without "scan" rather than with a partial
			// array.
			json.put("scan", networks);
		}
		catch (JSONException e)
		{
		}
	}
}
