/*
 * Keeps a cache of HTML banner ads in the app's files directory, one subdirectory per id holding
 * id_langIndex.html and a matching .tag file with the server's ETag, and returns a random banner
 * from that cache or from bundled assets. downloadBannersWithIdArray records the language, then,
 * if no download is running, deletes cached ids missing from the list and fetches each listed URL
 * with a conditional GET, storing body and ETag on a 200 reply. The static fields downloading,
 * cancelled and langIndex are shared by every call; langIndex picks file names both when writing
 * and when reading, so changing it changes which cached files count.
 */
package com.solsatra.glads;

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

class GLOfflineAdBannerManager {
	private static boolean downloading = false;
	private static boolean cancelled = false;
	private static int langIndex;
	private static String bannerDir = "/glads/offline/banners/";
	private static String embeddedBannerDir = "ads/banners/";

	/**
	 * Depth-first: children go before their directory. Each entry is renamed with a millisecond
	 * suffix before deletion, so its original name is freed even if the delete fails; errors are
	 * ignored.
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
	 * Canonical paths resolve ".." and links; the target must lie strictly below the banner
	 * directory plus a separator, so an id such as "../x" is rejected.
	 */
	private static boolean isInBannerDir(File file) {
		try {
			String base = new File(Utils.getContext().getFilesDir().getAbsolutePath() + bannerDir).getCanonicalPath();
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs synchronously; cancelCurrentDownloads only takes effect between entries. Every exit
	 * clears downloading so the next request can start.
	 */
	private static void downloadBanners(JSONArray banners) {
		// The caller has already set downloading to true, so this early exit must clear it.
		if (banners.length() < 1) {
			downloading = false;
			return;
		}
		// Resetting here means a cancel issued before this point has no effect on this run.
		cancelled = false;
		for (int i = 0; i < banners.length(); i++) {
			if (cancelled) {
				downloading = false;
				return;
			}
			JSONObject banner = banners.optJSONObject(i);
			String id = banner.optString("id");
			String url = banner.optString("URL");
			File target = new File(new File(Utils.getContext().getFilesDir().getAbsolutePath() + bannerDir + id), id
					+ "_" + langIndex + ".html");
			if (!isInBannerDir(target)) {
				continue;
			}
			String etag = null;
			try {
				// If reading the tag throws, etag stays null and the request carries no
				// If-None-Match header.
				etag = Utils.readFile(Utils.getContext().getFilesDir().getAbsolutePath() + bannerDir + id + "/" + id + "_"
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
				// Only a 200 reply leaves a body; 304 or any other status keeps body null, and the
				// cached files stay as they are.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					Header etagHeader = response.getFirstHeader("Etag");
					if (etagHeader != null) {
						etag = etagHeader.getValue();
					} else {
						etag = null;
					}
					// An absent header is stored as an empty tag so the .tag file is still written
					// next to the .html.
					if (etag == null) {
						etag = "";
					}
					BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
					StringBuffer resBody = new StringBuffer("");
					String line = "";
					while ((line = reader.readLine()) != null) {
						// readLine strips line endings, so each line is rejoined with "\n"; CRLF
						// becomes LF and the body always ends with a newline.
						resBody.append(line + "\n");
					}
					reader.close();
					body = resBody.toString();
				}
			} catch (Exception e) {
			}

			if (body != null) {
				// The names match the ones isBannerCached and getContentForBanner read back for
				// the same langIndex.
				Utils.writeFile(bannerDir + id, id + "_" + langIndex + ".html", body);
				Utils.writeFile(bannerDir + id, id + "_" + langIndex + ".tag", etag);
			}

		}
		downloading = false;

	}

	/**
	 * Only the file for the current langIndex counts; an id with files for other languages only is
	 * treated as not cached.
	 */
	private static boolean isBannerCached(String id) {
		File f = new File(Utils.getContext().getFilesDir().getAbsolutePath() + bannerDir + id, id + "_" + langIndex
				+ ".html");
		return f.exists();
	}

	/**
	 * Returns subdirectory names that hold an .html for the current langIndex, or an empty array
	 * when the directory does not exist.
	 */
	private static String[] listCachedBannerIds() {
		ArrayList<String> cachedBanners = new ArrayList<String>();
		File bannerDirFile = new File(Utils.getContext().getFilesDir().getAbsolutePath() + bannerDir);
		if (bannerDirFile.exists()) {
			String files[] = bannerDirFile.list();
			for (String f : files) {
				if (isBannerCached(f)) {
					cachedBanners.add(f);
				}
			}
		}

		return cachedBanners.toArray(new String[0]);

	}

	/**
	 * Maps the device flags to an asset folder: non-tablet gives "medium", a tablet with a large
	 * screen gives "xlarge", any other tablet "large".
	 */
	private static String getScreenSizeName() {
		boolean large = GLAds.isTablet();
		if (!large) {
			return "medium";
		}
		if (GLAds.isLargeScreen()) {
			return "xlarge";
		}
		return "large";

	}

	private static void deleteBanner(String id) {
		deleteRecursively(new File(Utils.getContext().getFilesDir().getAbsolutePath() + bannerDir + id));
	}

	/**
	 * Only ids cached for the current langIndex are checked, so directories holding other
	 * languages alone are kept; list entries that are not objects never match.
	 */
	private static void removeUnlistedBanners(JSONArray banners) {
		String[] cachedIds = listCachedBannerIds();
		for (String cached : cachedIds) {
			boolean found = false;
			for (int i = 0; i < banners.length(); i++) {
				try {
					JSONObject banner = banners.getJSONObject(i);
					String id = banner.optString("id");
					if (cached.equals(id)) {
						found = true;
					}
				} catch (JSONException e) {
				}
			}
			if (!found) {
				deleteBanner(cached);
			}
		}
	}

	/**
	 * Reads in chunks of up to 1,000,000 bytes and joins the decoded text; any failure, including
	 * a missing asset, returns null, which callers use to fall back.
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

	private static String[] listEmbeddedBannerIds() {
		String[] banners;
		try {
			// Lists the ids under ads/banners/<size>; an IOException yields an empty array.
			banners = Utils.getContext().getAssets().list(embeddedBannerDir + getScreenSizeName());
		} catch (IOException e) {
			banners = new String[0];
		}

		return banners;
	}

	public static void cancelCurrentDownloads() {
		cancelled = true;
	}

	/**
	 * While a download is running, the call only updates langIndex; otherwise removal and download
	 * run synchronously on the caller's thread.
	 */
	public static void downloadBannersWithIdArray(JSONArray idList, int langIndex) {
		GLOfflineAdBannerManager.langIndex = langIndex;
		if (!downloading) {
			downloading = true;
			removeUnlistedBanners(idList);
			downloadBanners(idList);
		}

	}

	public static String getContentForBanner(int language) {
		String[] ids = listCachedBannerIds();
		if (ids.length == 0) {
			return "";
		}
		// Each cached id is equally likely; with three ids, nextInt(3) picks index 0, 1 or 2.
		String chosen = ids[new Random().nextInt(ids.length)];
		String result = Utils.readFile(Utils.getContext().getFilesDir().getAbsolutePath() + bannerDir + chosen + "/" + chosen
				+ "_" + langIndex + ".html");
		if (result == null) {
			result = "";
		}

		return result;
	}

	public static String getContentForEmbeddedBanner(int language) {
		String[] banners = listEmbeddedBannerIds();
		if (banners.length == 0) {
			return "";
		}
		String chosen = banners[new Random().nextInt(banners.length)];
		String result = readAsset(embeddedBannerDir + getScreenSizeName() + "/" + chosen + "/" + chosen + "_"
				+ GLAds.languageCodes[langIndex] + ".html");
		if (result == null) {
			result = readAsset(embeddedBannerDir + getScreenSizeName() + "/" + chosen + "/" + chosen + "_"
					+ GLAds.languageCodes[0] + ".html");
		}
		if (result == null) {
			result = "";
		}
		return result;
	}
	
	/**
	 * Changing this shifts which cached .html files list, pick and delete steps see.
	 */
	public static void setLangIndex(int langIndex) {
		GLOfflineAdBannerManager.langIndex = langIndex;
	}

}
