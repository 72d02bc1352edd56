package com.solsatra.glads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftBCHM.InGameBrowser;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.LocationPlugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * The ads' access to the device, the app's files and the network.
 */
public class Utils {
	public enum AdType {
		Banner, FullScreen
	}

	/** The game's activity. */
	public static Context getContext() {
		return SUtils.getContext();
	}

	public static String getGameVersion() {
		try {
			return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
			// "" when the package info cannot be read.
			return "";
		}
	}

	/** The game's code, the end of its package name (…GloftBCHM gives BCHM). */
	public static String getGameCode() {
		String name = getContext().getPackageName();
		// "com.x.GloftBCHM" gives "BCHM". Without "Gloft", lastIndexOf gives -1 and the first 4
		// characters are dropped: "com.example" gives ".example".
		return name.substring(name.lastIndexOf("Gloft") + "Gloft".length());
	}

	/**
	 * Returns null when the file is missing or unreadable; callers use that to mean no tag or no
	 * content.
	 */
	static String readFile(String fileName) {
		String result;
		try {
			File fo = new File(fileName);
			FileReader fr = new FileReader(fo);
			// Reads up to 1,024,000 chars at a time; a short read keeps only its first size chars.
			char[] buffer = new char[1024 * 1000];
			int size;
			result = "";
			while ((size = fr.read(buffer)) != -1) {
				if (size == buffer.length) {
					result += new String(buffer);
				} else {
					result += new String(buffer).substring(0, size);
				}
			}
			fr.close();

		} catch (FileNotFoundException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		}
		return result;
	}

	/** A file under the app's files folder, or null. */
	static String readFile(String subdir, String filename) {
		return readFile(new File(new File(getContext().getFilesDir(), subdir), filename).getPath());
	}

	static String readFileAtFullPath(String dir, String filename) {
		return readFile(new File(dir, filename).getPath());
	}

	/** Writes the file under the app's files folder; null data deletes it. */
	static void writeFile(String subdir, String filename, String data) {
		try {
			File dir = new File(getContext().getFilesDir(), subdir);
			dir.mkdirs();
			File f = new File(dir, filename);
			if (data != null) {
				// false overwrites any earlier content instead of appending.
				FileWriter fw = new FileWriter(f, false);
				fw.write(data);
				fw.flush();
				fw.close();
			} else {
				// A null value removes the file; a missing file is not an error.
				f.delete();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * The request data in a transport form that holds no '=' or '&amp;' (URL-safe Base64 without
	 * padding), so that postForm keeps it whole.
	 */
	static String crypt(String data) {
		// "a=b" gives "YT1i", and "ab" gives "YWI" with no '='.
		return android.util.Base64.encodeToString(data.getBytes(), android.util.Base64.URL_SAFE | android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
	}

	/** An id of this device for this vendor, made once and kept. */
	static String getHDIDFV() {
		android.content.SharedPreferences prefs = getContext().getSharedPreferences("glads", Context.MODE_PRIVATE);
		// commit is synchronous, so the new id is stored before it is read back. Later calls
		// return the same id.
		if (!prefs.contains("hdidfv"))
			prefs.edit().putString("hdidfv", UUID.randomUUID().toString()).commit();
		return prefs.getString("hdidfv", "");
	}

	static String getAndroidId() {
		String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null id becomes "".
		return id != null ? id : "";
	}

	/** The phone's id, or "" where the system keeps it from apps. */
	static String getDeviceId() {
		try {
			// Without the phone permission this throws SecurityException, which gives "".
			String id = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id != null ? id : "";
		} catch (SecurityException e) {
			return "";
		}
	}

	static String getGoogleAdId() {
		return Device.getGoogleAdId();
	}

	static int getGoogleAdIdStatus() {
		return Device.getGoogleAdIdStatus();
	}

	static String getNetworkCountryIso() {
		return ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
	}

	static String getNetworkOperator() {
		return ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
	}

	/** "wifi", "mobile", or "none" without a connection. */
	static String getConnectionType() {
		NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network, or one not connected, gives "none".
		if (info == null || !info.isConnected())
			return "none";
		// Any connection but Wi-Fi, ethernet included, reports "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	static int getUserLocationStatus() {
		return LocationPlugin.locationStatus;
	}

	static double getUserLocationLatitude() {
		return LocationPlugin.latitude;
	}

	static double getUserLocationLongitude() {
		return LocationPlugin.longitude;
	}

	static float getUserLocationAccuracy() {
		return LocationPlugin.accuracy;
	}

	static String typeFolder(AdType type) {
		// Every type but Banner goes to "fullscreens".
		return type == AdType.Banner ? "banners" : "fullscreens";
	}

	/** Keeps the ad's tracking script beside the engine's cached copy of the ad. */
	static void SaveAdTrackingData(String cachedId, AdType type, String trackingJs) {
		// With an empty cache id nothing is written; null trackingJs deletes the file.
		if (!cachedId.isEmpty())
			writeFile("glads/cache/" + typeFolder(type) + "/" + cachedId, "gl_tracking.js", trackingJs);
	}

	/** The engine's cached copy of the ad. */
	static String getCacheUri(AdType type, String cachedId) {
		// For example files/glads/cache/banners/<cachedId>/index.html.
		return "file://" + new File(getContext().getFilesDir(), "glads/cache/" + typeFolder(type) + "/" + cachedId + "/index.html").getPath();
	}

	/** Opens the in-game browser over the ad; when it closes, the ad's page is told. */
	static void openModalInGameBrowser(WebView webView, String url) {
		// The listener is set before the browser opens, so the browser's close reaches this web
		// view.
		InGameBrowser.modalListener = new ModalExitListener(webView);
		InGameBrowser.showInGameBrowserWithUrl(url);
	}

	static void ClearWebViewCacheAndCookies(WebView webView) {
		webView.clearCache(true);
		// Removes the cookies of every web view in the app, not just this one; the null callback
		// asks for no completion notice.
		CookieManager.getInstance().removeAllCookies(null);
	}

	/** Sends a GET and drops the answer. */
	static void doHttpGet(String url, int timeoutSec) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// timeoutSec 10 gives 10000 ms for both connect and read; 0 means no time limit.
		connection.setConnectTimeout(timeoutSec * 1000);
		connection.setReadTimeout(timeoutSec * 1000);
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			// The body is read to its end and dropped.
			while (in.read(buffer) > 0) {
			}
		} finally {
			// Runs after errors too, so the connection is always released.
			connection.disconnect();
		}
	}
}
