/*
 * Keeps a cache of full-screen HTML ads in the app's files directory, one subdirectory per id
 * holding id_langIndex.html and a matching .tag ETag file, and returns a random ad from that cache
 * or from bundled assets sized to the display. downloadAdFullscreenWithIdArray records the
 * language and, if no download is running, deletes cached ids absent from the list and then
 * fetches each listed URL with a conditional GET, storing body and ETag on a 200 reply. The static
 * fields downloading, cancelled and langIndex are shared by all calls, and langIndex picks file
 * names for both writing and reading.
 */
package com.solsatra.glads;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GLOfflineAdFullScreenManager {
	private static boolean downloading = false;
	private static boolean cancelled = false;
	private static int langIndex;
	private static String fullScreenDir = "/glads/offline/fullscreen/";
	private static String embeddedAdDir = "ads/interstitials/";

	/**
	 * Depth-first deletion; each entry is renamed with a millisecond suffix first, so its original
	 * name is freed even if the delete fails; errors are ignored.
	 */
	private static void deleteRecursively(File file) {
		try {
			if (file.isDirectory()) {
				String[] children = file.list();
				for (int i = 0; i < children.length; i++) {
					deleteRecursively(new File(file, children[i]));
				}
			}
			File f = new File(file.getAbsolutePath() + System.currentTimeMillis());
			file.renameTo(f);
			f.delete();
		} catch (Exception e) {

		}
	}

	/**
	 * Compares canonical paths, so ids containing ".." or resolving through links outside the
	 * full-screen directory are refused.
	 */
	private static boolean isInFullScreenDir(File file) {
		try {
			String base = new File(Utils.getContext().getFilesDir().getAbsolutePath() + fullScreenDir).getCanonicalPath();
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs synchronously; cancelCurrentDownloads is checked only before each entry, and each exit
	 * clears downloading so a later request can start.
	 */
	private static void downloadAds(JSONArray ads) {
		if (ads.length() < 1) {
			downloading = false;
			return;
		}
		// A cancel made before this reset is lost for the current run.
		cancelled = false;
		for (int i = 0; i < ads.length(); i++) {
			if (cancelled) {
				downloading = false;
				return;
			}
			JSONObject banner = ads.optJSONObject(i);
			String id = banner.optString("id");
			String url = banner.optString("URL");
			File target = new File(new File(Utils.getContext().getFilesDir().getAbsolutePath() + fullScreenDir + id), id
					+ "_" + langIndex + ".html");
			if (!isInFullScreenDir(target)) {
				continue;
			}
			// When reading the tag throws, etag stays null and no If-None-Match header is sent.
			String etag = null;
			try {
				etag = Utils.readFile(Utils.getContext().getFilesDir().getAbsolutePath() + fullScreenDir + id + "/" + id + "_"
						+ langIndex + ".tag");
			} catch (Exception e) {
			}

			String body = null;
			try {
				HttpClient client = new DefaultHttpClient();

				HttpGet get = new HttpGet(url);
				if (etag != null) {
					get.addHeader("If-None-Match", etag);
				}
				HttpResponse response = client.execute(get);
				// Anything but 200, such as 304 Not Modified, leaves body null and the cached
				// files untouched.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					Header etagHeader = response.getFirstHeader("Etag");
					if (etagHeader != null) {
						etag = etagHeader.getValue();
					} else {
						etag = null;
					}
					// A reply without an Etag header is stored as an empty tag so the .tag file is
					// still written.
					if (etag == null) {
						etag = "";
					}
					BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
					StringBuffer resBody = new StringBuffer("");
					String line = "";
					// Lines are rejoined with "\n", so CRLF endings become LF and a trailing
					// newline is added.
					while ((line = reader.readLine()) != null) {
						resBody.append(line + "\n");
					}
					reader.close();
					body = resBody.toString();
				}
			} catch (Exception e) {
			}

			// Both files use the same id and langIndex names that isAdCached and
			// getContentForFullScreenAd read back.
			if (body != null) {
				Utils.writeFile(fullScreenDir + id, id + "_" + langIndex + ".html", body);
				Utils.writeFile(fullScreenDir + id, id + "_" + langIndex + ".tag", etag);
			}

		}
		downloading = false;

	}

	/**
	 * Only the .html for the current langIndex counts as cached.
	 */
	private static boolean isAdCached(String id) {
		File f = new File(Utils.getContext().getFilesDir().getAbsolutePath() + fullScreenDir + id, id + "_" + langIndex
				+ ".html");
		return f.exists();
	}

	/**
	 * Returns subdirectory names with an .html for the current langIndex, or an empty array when
	 * the directory is absent.
	 */
	private static String[] listCachedAdIds() {
		ArrayList<String> cachedBanners = new ArrayList<String>();
		File bannerDirFile = new File(Utils.getContext().getFilesDir().getAbsolutePath() + fullScreenDir);
		if (bannerDirFile.exists()) {
			String files[] = bannerDirFile.list();
			for (String f : files) {
				if (isAdCached(f)) {
					cachedBanners.add(f);
				}
			}
		}

		return cachedBanners.toArray(new String[0]);

	}

	private static void deleteAd(String id) {
		deleteRecursively(new File(Utils.getContext().getFilesDir().getAbsolutePath() + fullScreenDir + id));
	}

	/**
	 * Only ids cached for the current langIndex are compared against the list; directories with
	 * other languages alone are left in place.
	 */
	private static void removeUnlistedAds(JSONArray ads) {
		String[] cachedIds = listCachedAdIds();
		for (String cached : cachedIds) {
			boolean found = false;
			for (int i = 0; i < ads.length(); i++) {
				try {
					JSONObject banner = ads.getJSONObject(i);
					String id = banner.optString("id");
					if (cached.equals(id)) {
						found = true;
					}
				} catch (JSONException e) {
				}
			}
			if (!found) {
				deleteAd(cached);
			}
		}
	}

	private static String[] listEmbeddedAdIds() {
		String[] ads;
		try {
			// Lists ids under ads/interstitials/<size>; an IOException yields an empty array.
			ads = Utils.getContext().getAssets().list(embeddedAdDir + getScreenSizeName());
		} catch (IOException e) {
			ads = new String[0];
		}

		return ads;
	}

	/**
	 * Buckets by the shorter display side in pixels, so orientation does not matter; for example
	 * 1920x1080 gives h=1080, "large", 1280x720 gives "medium", and a side of 1200 gives "xlarge".
	 */
	private static String getScreenSizeName() {
		Display display = ((WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		int w = Math.max(width, height);
		int h = Math.min(width, height);
		if ((h <= 320)) {
			return "tiny";
		} else if ((h <= 640)) {
			return "small";
		} else if (h <= 768) {
			return "medium";
		} else if ((h <= 1080)) {
			return "large";
		} else {
			return "xlarge";
		}
	}

	/**
	 * Reads in chunks of up to 1,000,000 bytes and returns null on any failure, including a
	 * missing asset, which callers use to fall back.
	 */
	private static String readAsset(String file) {
		String result;
		try {
			InputStream is = Utils.getContext().getAssets().open(file);
			byte[] buffer = new byte[1024 * 1000];
			int size;
			result = "";
			while ((size = is.read(buffer)) != -1) {
				if (size == buffer.length) {
					result += new String(buffer);
				} else {
					result += new String(buffer, 0, size);
				}
			}
			is.close();

		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	public static void cancelCurrentDownloads() {
		cancelled = true;
	}

	/**
	 * While a download is running, the call only updates langIndex; otherwise removal and download
	 * run on the caller's thread.
	 */
	public static void downloadAdFullscreenWithIdArray(JSONArray idList, int langIndex) {
		GLOfflineAdFullScreenManager.langIndex = langIndex;
		if (!downloading) {
			downloading = true;
			removeUnlistedAds(idList);
			downloadAds(idList);
		}

	}

	public static String getContentForEmbeddedFullScreenAd(int language) {
		String[] ads = listEmbeddedAdIds();
		if (ads.length == 0) {
			return "";
		}
		String chosen = ads[new Random().nextInt(ads.length)];
		// Tries the asset for languageCodes[langIndex], then for languageCodes[0], then returns
		// "".
		String result = readAsset(embeddedAdDir + getScreenSizeName() + "/" + chosen + "/" + chosen + "_"
				+ GLAds.languageCodes[langIndex] + ".html");
		if (result == null) {
			result = readAsset(embeddedAdDir + getScreenSizeName() + "/" + chosen + "/" + chosen + "_"
					+ GLAds.languageCodes[0] + ".html");
		}
		if (result == null) {
			result = "";
		}
		return result;
	}

	public static String getContentForFullScreenAd(int language) {
		String[] ids = listCachedAdIds();
		if (ids.length == 0) {
			return "";
		}
		// Every cached id is equally likely; an empty cache returns "" above.
		String chosen = ids[new Random().nextInt(ids.length)];
		String result = Utils.readFile(Utils.getContext().getFilesDir().getAbsolutePath() + fullScreenDir + chosen + "/" + chosen
				+ "_" + langIndex + ".html");
		if (result == null) {
			result = "";
		}

		return result;
	}
	
	/**
	 * Changing this shifts which cached .html files the list, pick and delete steps see.
	 */
	public static void setLangIndex(int langIndex) {
		GLOfflineAdFullScreenManager.langIndex = langIndex;
	}

}
