/*
 * Covers the device-facing plugins: advertising id, analytics sessions, location, Wi-Fi scanning,
 * the logo overlay and permission prompts. Each is driven through Robolectric shadows of system
 * services. Results come back either as recorded engine calls or as static state on the plugins.
 * Some results are produced off the main thread, so tests poll for them with short sleeps. Others
 * are posted to the main looper and need idle() before checking.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.solsatra.android.ANMP.GloftBCHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftBCHM.MainActivity;

import engine.EngineCalls;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DevicePluginsTest
{
	ActivityController<MainActivity> controller;
	MainActivity activity;
	ViewGroup root;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The first child of the content view is the view the logo is expected to be attached to.
		root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		EngineCalls.clear();
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	void grant(String... permissions)
	{
		// Grants the permissions on the shadow application for the rest of the test.
		shadowOf(activity.getApplication()).grantPermissions(permissions);
	}

	@Test
	public void resumeFetchesTheAdvertisingId() throws Exception
	{
		// The id is fetched in the background after resume, so the test polls up to 100 times at
		// 20 ms, about two seconds, before checking it.
		for (int i = 0; i < 100 && Device.getGoogleAdId().isEmpty(); i++)
			Thread.sleep(20);
		// A fetched id has 36 characters and comes with status 0.
		assertEquals(36, Device.getGoogleAdId().length());
		assertEquals(0, Device.getGoogleAdIdStatus());
	}

	@Test
	public void analyticsSessionFollowsStartAndStop()
	{
		List<String> running = GoogleAnalytics.getInstance(activity).running;
		// Counts entries named after the activity class in the running list, to which analytics
		// start and stop add and remove.
		int open = Collections.frequency(running, MainActivity.class.getName());
		assertTrue(open > 0);
		controller.pause().stop();
		// Stopping the activity removes exactly one entry.
		assertEquals(open - 1, Collections.frequency(running, MainActivity.class.getName()));
	}

	static Location fix(float accuracy, long time)
	{
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(48.85);
		location.setLongitude(2.35);
		location.setAccuracy(accuracy);
		location.setTime(time);
		return location;
	}

	@Test
	public void locationReportsTheBestFixAndItsStatuses()
	{
		LocationPlugin.InitUserLocation();
		idle();
		// Without location permission, the engine gets status 3 with zero coordinates and an empty
		// last field.
		assertEquals("[SetUserLocation(3, 0.0, 0.0, 0.0, )]", EngineCalls.all().toString());

		grant(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		long now = System.currentTimeMillis();
		// The fix carries the current time, and its 20 m accuracy is what the later fixes are
		// compared against.
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(20, now));
		EngineCalls.clear();
		LocationPlugin.InitUserLocation();
		idle();
		// Status 0 carries the fix's latitude, longitude and accuracy; only the prefix is checked.
		assertTrue(EngineCalls.all().get(0), EngineCalls.all().get(0).startsWith("SetUserLocation(0, 48.85, 2.35, 20.0, "));

		// A less accurate fix of the same moment does not replace the better one.
		LocationPlugin.listener.onLocationChanged(fix(500, now));
		// Every update is reported, but with the kept fix: an accuracy of 500 at the same time
		// loses to 20.
		assertTrue(EngineCalls.all().get(1).startsWith("SetUserLocation(0, 48.85, 2.35, 20.0, "));
		// Nor does a more accurate one from an hour before.
		LocationPlugin.listener.onLocationChanged(fix(5, now - 3600000));
		// 3600000 ms is one hour, and a fix that old loses even with accuracy 5.
		assertTrue(EngineCalls.all().get(2).startsWith("SetUserLocation(0, 48.85, 2.35, 20.0, "));
		LocationPlugin.listener.onStatusChanged(LocationManager.NETWORK_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
		LocationPlugin.listener.onProviderDisabled(LocationManager.NETWORK_PROVIDER);
		// OUT_OF_SERVICE is reported as status 2 and a disabled provider as status 1, both with
		// zero coordinates.
		assertEquals("[SetUserLocation(2, 0.0, 0.0, 0.0, ), SetUserLocation(1, 0.0, 0.0, 0.0, )]", EngineCalls.all().subList(3, 5).toString());
	}

	static ScanResult network(String ssid, String bssid)
	{
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.level = -50;
		return result;
	}

	static String awaitWifiReport() throws InterruptedException
	{
		// The report arrives asynchronously, so this polls for about two seconds and returns the
		// first report; if none arrived, get(0) throws.
		for (int i = 0; i < 100 && EngineCalls.named("SetWifiScannerResult").isEmpty(); i++)
			Thread.sleep(20);
		return EngineCalls.named("SetWifiScannerResult").get(0);
	}

	@Test
	public void wifiScanReportsTheConnectionAndTheSortedNetworks() throws Exception
	{
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		// The networks are supplied Zeta first, so the ordering check below shows the report sorts
		// them.
		shadowOf(wifi).setScanResults(Arrays.asList(network("Zeta", "00:00:00:00:00:02"), network("Alpha", "00:00:00:00:00:01")));
		grant(Manifest.permission.ACCESS_FINE_LOCATION);
		WifiInfoPlugin.ScanWifi();
		// Pauses so the scan started by ScanWifi is under way before the results broadcast is
		// sent.
		Thread.sleep(200);
		activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		idle();
		String report = awaitWifiReport();
		assertTrue(report, report.startsWith("SetWifiScannerResult(1, {\"current\":"));
		// Status 1 comes with a current entry, and Alpha is listed before Zeta.
		assertTrue(report, report.indexOf("\"Alpha\"") < report.indexOf("\"Zeta\""));
	}

	@Test
	public void wifiReportsOnlyTheConnectionWithoutLocationPermissionAndNothingWhenOff() throws Exception
	{
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		// No location permission is granted here, so the report has the connection but no scan
		// list.
		WifiInfoPlugin.ScanWifi();
		String report = awaitWifiReport();
		assertTrue(report, report.startsWith("SetWifiScannerResult(1, {\"current\":") && !report.contains("scan"));

		EngineCalls.clear();
		wifi.setWifiEnabled(false);
		WifiInfoPlugin.ScanWifi();
		// With Wi-Fi off, the report is status 2 with an empty object.
		assertEquals("SetWifiScannerResult(2, {})", awaitWifiReport());
	}

	@Test
	public void logoIsLaidOnTheRootAndRemoved()
	{
		LogoViewPlugin.ShowLogo(64, 32);
		idle();
		ScaledImageView first = LogoViewPlugin.instance.logoView;
		// Showing again replaces the logo view and detaches the previous one.
		LogoViewPlugin.ShowLogo(64, 32);
		idle();
		assertNull(first.getParent());
		ScaledImageView logo = LogoViewPlugin.instance.logoView;
		// The new view is attached directly to the root.
		assertSame(root, logo.getParent());
		LogoViewPlugin.HideLogo();
		idle();
		// HideLogo detaches the view and clears the field.
		assertNull(logo.getParent());
		assertNull(LogoViewPlugin.instance.logoView);
	}

	@Test
	public void permissionAlertAndDialogReportTheirAnswers()
	{
		assertFalse(PermissionPlugin.isContactsPermissionEnabled());
		grant(Manifest.permission.READ_CONTACTS);
		// The contacts check reflects the permissions granted at the time of the call.
		assertTrue(PermissionPlugin.isContactsPermissionEnabled());

		PermissionPlugin.ShowAlert("Location", "Needed to find players near you");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(PermissionPlugin.isAlertClosed());
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(PermissionPlugin.isAlertClosed());

		PermissionPlugin.ShowAlert("Location", "Needed");
		// An up event alone is enough to close the alert.
		ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(PermissionPlugin.isAlertClosed());

		PermissionPlugin.ShowPermissionDialog("Contacts", "Find friends?", "Allow", "Deny");
		// The result is 0 while the dialog is unanswered, 2 after the negative button and 1 after
		// the positive one.
		assertEquals(0, PermissionPlugin.getDialogResult());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(2, PermissionPlugin.getDialogResult());
		PermissionPlugin.ShowPermissionDialog("Contacts", "Find friends?", "Allow", "Deny");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, PermissionPlugin.getDialogResult());
	}
}
