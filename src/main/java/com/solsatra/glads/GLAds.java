/*
 * Runs banner and full-screen ads from static state that the whole process shares. The game sets
 * identity, language, view and listener values through public setters. Show, hide and cancel calls
 * move each ad through the loading, shown and unavailable states while background threads do the
 * network and download work. Each state change goes first to an optional Java listener and then to
 * native callbacks; most of those callbacks catch UnsatisfiedLinkError, so they still run when the
 * native side is missing. Server requests are built by buildRequestParams, encrypted by
 * getGameDeviceIdentifiers and sent as form posts by postForm. Offline ad configs, saved timeouts
 * and a local config file are reloaded on init and resume, and a language change or a resume
 * cancels downloads in progress.
 */
package com.solsatra.glads;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftBCHM.GLUtils.TopLayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GLAds {
	// Internal static

	private static String gameVersion = Utils.getGameVersion();
	/**
	 * Read through Utils when the class loads and replaceable with setIgpCode; it fills the FROM
	 * token of the request template.
	 */
	private static String igpCode = Utils.getGameCode();
	/**
	 * Position in languageCodes of the current game language, 0 ("en") until setGameLanguage finds
	 * another match. It is sent as game_lang and passed to both offline managers so they pick
	 * localized content.
	 */
	private static int langIndex = 0;
	/**
	 * These identity strings start empty and are put into the request template as they are, so a
	 * value that was never set gives an empty parameter such as anonymous= in the request.
	 */
	private static String anonymousAccount = "";
	private static String facebookId = "";
	private static String gliveUsername = "";
	private static String facebookAccessToken = "";
	private static String gameCenterUid = "";
	private static String clientId = "";
	private static String dataCenter = "";
	private static String googlePlusId = "";

	/**
	 * Stays null until setGLAdsBaseURL; initGLAds only starts its fetch thread once this is set,
	 * and every query string is appended to it.
	 */
	static String baseUrl = null;
	/**
	 * Set by setParentView. While null, handleBackKey returns false and buildRequestParams does
	 * not fill the width and height tokens.
	 */
	private static ViewGroup parentView = null;
	
	/**
	 * Sent as user_agent in every request, even when still empty.
	 */
	static String userAgent = "";

	// ad states: 0 = loading, 1 = shown, 2 = unavailable
	static int fullScreenAdState = 2;
	/**
	 * Both states start at 2 (unavailable), which is the only state in which showBanner and
	 * showFullScreenAd accept a new request.
	 */
	static int bannerState = 2;


	/**
	 * Optional Java listeners. Each one is called before the matching native callback.
	 */
	private static IntStateListener fullScreenAdChangeCallback = null;
	private static IntResultListener bannerChangeStateCallback = null;
	private static StringResultListener checkRewardCallback = null;
	

	/**
	 * buildRequestParams replaces every upper-case token with a device, game or user value. vast
	 * and mraid are fixed at 1, and optional fields are appended after this text.
	 */
	private static String deviceParamsTemplate =
			"game=FROM" +
					"&os=android" +
					"&device_country=COUNTRY" +
					"&device_lang=DV_LG" +
					"&game_lang=LANG" +
					"&udid=UDIDPHONE" +
					"&game_ver=VERSION" +
					"&device_model=DEVICE_MDL" +
					"&firmware=FIRMWARE_D" +
					"&jb=JAILBRAKE" +
					"&anonymous=ANONYMOUS_ACCOUNT" +
					"&fbid=FACEBOOK_ID" +
					"&facebook_access_token=FACEBOOK_ACCESS_TOKEN_GAME" +
					"&gliveusername=GLIVE_USERNAME" +
					"&gcid=GAMECENTER_UID" +
					"&clientid=CLIENT_ID" +
					"&data_center=DATA_CENTER_GAME" +
					"&width=DVC_PIXEL_WIDTH" +
					"&height=DVC_PIXEL_HEIGHT" +
					"&google_adid=GOOGLE_AD_ID" +
					"&google_plusid=GOOGLE_PLUS_ID" +
					"&google_optout=GOOGLE_OPT_OUT" +
					"&hdidfv=D_HDIDFV" +
					"&androidid=D_ANDROIDID" +
					"&device_date=DEV_DATE" +
					"&adult_content=USER_ADULT_CONTENT" +
					"&user_age=CURRENT_USER_AGE" +
					"&vast=1" +
					"&mraid=1" +
					"&nt=NETWORK_TYPE" + 
					"&igb=USE_IGB";
	
	/**
	 * ENC_DATA becomes the Utils.crypt output, which gives the form fields enc and data that
	 * postForm splits apart again.
	 */
	private static String encryptedParamsTemplate = "enc=1&data=ENC_DATA";
	/**
	 * Query strings appended to baseUrl. LOCATION is a token inside the text and is not replaced
	 * here.
	 */
	static String initQuery = "?event=init";
	static String bannerQuery = "?ad=banner&location=LOCATION";
	static String fullScreenQuery = "?ad=fullscreen&location=LOCATION&notifyrd=1";
	/**
	 * The offline variants are posted by fetchBannerConfig and fetchFullScreenConfig; the reply
	 * lists the assets to cache and may carry a new timeout.
	 */
	private static String offlineBannerQuery = "?ad=banner&offline=1&timeoutvalue=1";
	private static String offlineFullScreenQuery = "?ad=fullscreen&offline=1&timeoutvalue=1";

	static String checkQuery = "?ad=fullscreen&location=LOCATION&check=2";
	
	/**
	 * Defaults in seconds, used when no timeout has been saved or the saved text is not an
	 * integer.
	 */
	private static int defaultBannerTimeout = 10;
	private static int defaultInterstitialTimeout = 8;
	private static int fallbackTimeout = 15;
	/**
	 * Static initializers run top to bottom, so these loaders already see the default values
	 * declared above them; if the defaults were declared below, they would still read as 0 here.
	 */
	static int bannerTimeout = loadBannerTimeout();
	static int interstitialTimeout = loadInterstitialTimeout();
	/**
	 * 0 means unknown or under 13 (see setUserAge), and it maps to adult_content=0 in requests.
	 */
	private static int userAge = 0;
	private static GLAdsGender gender = GLAdsGender.UNKNOWN;
	private static String userTags = "";
	private static String gdid = "";
	private static String ggi = "";
	private static String ssid = "";
	/**
	 * JSON text that is sent only while trackingEnabled is true. It stays "[]" until
	 * SetServerTracking is called.
	 */
	private static String serverTrackingEvents = "[]";
	static boolean trackingEnabled = false;

	private static boolean loggingEnabled = false;
	/**
	 * Set by loadConfig. When glads.cfg is absent all of these reset; when it is present only the
	 * two saved flags can change.
	 */
	static String savedBannerTag = "";
	static String savedFullScreenTag = "";
	static boolean bannerSavedOn = false;
	static boolean fullScreenSavedOn = false;

	static String userCategory = "";

	/**
	 * Set by pauseUserMusic and cleared by resumeUserMusic, so resumeUserMusic does nothing unless
	 * a pause came first.
	 */
	private static boolean musicPaused = false;

	/**
	 * Worked out once when the class loads and sent as jb=1 or jb=0.
	 */
	private static boolean rooted = isRooted();
	/**
	 * compareAndSet in setInstalledETSApps lets only the first call start an app check for the
	 * life of the process. preNativePause is set by onPreNativePause and cleared by resume.
	 */
	static AtomicBoolean etsAppsSent = new AtomicBoolean(false);
	static AtomicBoolean preNativePause = new AtomicBoolean(false);

	// Locals constant

	static String []languageCodes = {
			"en","fr","de","it","es","jp","kr","zh","bz","ru", "tr",
			"ar", "th", "id", "vi", "zt", "cz", "da", "nl", "et", "fi",
			"pl", "pt", "ro", "se"
	};
	static String []okLabels = {
			"OK","OK","OK","OK","Acep.","OK", "OK", "OK", "OK", "OK",
			"OK", "موافق", "ตกลง", "OK", "OK", "OK"
	};
	static String []closeLabels = {
			"Close","Fermer","Schließen","Chiudi","Cerrar","閉じる", "닫기",
			"关闭", "Fechar", "Закрыть", "Kapat", "إغلاق", "ปิด",
			"Tutup", "Đóng", "關閉"
	};

	/**
	 * resume only resumes the ad components and refreshes the caches while this is true.
	 */
	static boolean initialized = false;
	/**
	 * Set by cancelDownloads. Each fetch method clears its flag before its blocking post and
	 * checks it afterwards, so a cancel during the request makes it drop the response.
	 */
	private static boolean bannerDownloadCancelled = false;
	private static boolean fullScreenDownloadCancelled = false;
	/**
	 * Replaced by setInstalledApps only when the text parses as a JSON array.
	 */
	private static JSONArray installedApps = new JSONArray();
	
	/**
	 * Set by hideBanner so that a banner load finishing later is not shown by showBannerInternal;
	 * showBanner clears it.
	 */
	static boolean bannerHidden = false;

	/**
	 * fullScreenCancelled makes showFullScreenInternal return without showing anything. The other
	 * two flags are cleared just before their background tasks start and are set by the
	 * synchronized mark methods.
	 */
	static boolean fullScreenCancelled = false;
	static boolean adAvailabilityChecked = false;
	static boolean cancelRequested = false;
	/**
	 * Reason passed to the will-not-display callback when a banner goes from loading to
	 * unavailable. showBanner sets LOAD_FAILED and hideBanner sets CANCELLED before they change
	 * state.
	 */
	static int bannerReason = AdErrorCodes.NOT_REQUESTED;

	/**
	 * Reads the value that saveInterstitialTimeout stored. Missing or non-integer text such as
	 * "8s" gives the default of 8.
	 */
	private static int loadInterstitialTimeout() {
		int timeout;
		String timeoutStr = Utils.readFile("glads", "interstitial.to");
		if(timeoutStr != null) {
			try {
				timeout = Integer.parseInt(timeoutStr);
			} catch(Exception e) {
				timeout = defaultInterstitialTimeout;
			}
		} else {
			timeout = defaultInterstitialTimeout;
		}
		return timeout;
	}

	private static void loadConfig(){
		// The config lives on external storage at <external>/solsatra/games/glads.cfg.
		String solsatra_folder = Environment.getExternalStorageDirectory()+"/solsatra"+"/games";
		String results = "";

		String path = solsatra_folder+"/"+"glads.cfg";

		File file = new File(path); 

		// When the file is missing, logging and the saved-ad settings are turned off.
		if(!file.exists()){
			loggingEnabled = false;
			savedBannerTag = "";
			savedFullScreenTag = "";
			bannerSavedOn = false;
			fullScreenSavedOn = false;
		} else {
			results = Utils.readFileAtFullPath(solsatra_folder, "glads.cfg");

			JSONObject jObject = null;

			// If parsing fails, jObject stays null and the saved flags keep their previous values.
			try {
				jObject = new JSONObject(results);
			} catch (JSONException e) {

			}

			if (jObject != null) {
				JSONObject jsonSaveObject = jObject.optJSONObject("save");
				if (jsonSaveObject != null) {
					// Only the exact string "true" turns a flag on. For example,
					// {"save":{"banner":"true"}} gives banner true and full screen false, because
					// a missing key reads as "".
					bannerSavedOn = jsonSaveObject.optString("banner","").equals("true");
					fullScreenSavedOn = jsonSaveObject.optString("fullscreen","").equals("true");
				}
			}
		}
	}

	/**
	 * Makes a blocking network call, so it must not run on the main thread.
	 */
	static void fetchBannerConfig() {  

		// Cleared before the request so that only a cancel made during this call counts.
		bannerDownloadCancelled = false;

		// A timeout of -1 tells postForm to set no connection or read timeout.
		String res = postForm(baseUrl+offlineBannerQuery, getGameDeviceIdentifiers(), -1);

		if (bannerDownloadCancelled || (res == null)) {
			return;
		}

		try {
			JSONObject jObj = new JSONObject(res);

			// The timeout is saved before the assets are read. A reply without "assets" still
			// updates the timeout; getJSONArray then throws, and the exception is swallowed.
			int timeout = jObj.optInt("timeout", -1);
			if (timeout != -1) {
				saveBannerTimeout(timeout);
			}
			JSONArray bnarray = jObj.getJSONArray("assets");
			GLOfflineAdBannerManager.downloadBannersWithIdArray(bnarray, langIndex);
		}
		catch (JSONException e) { }

	}  

	/**
	 * Full-screen counterpart of fetchBannerConfig; it saves the interstitial timeout instead of
	 * the banner one.
	 */
	static void fetchFullScreenConfig() {
		fullScreenDownloadCancelled = false;
		String res = postForm(baseUrl+offlineFullScreenQuery, getGameDeviceIdentifiers(), -1);
		if (fullScreenDownloadCancelled || (res == null)) {
			return;
		}

		try {
			JSONObject jObj = new JSONObject(res);

			int timeout = jObj.optInt("timeout", -1);
			if (timeout != -1) {
				saveInterstitialTimeout(timeout);
			}
			JSONArray fsarray = jObj.getJSONArray("assets");
			GLOfflineAdFullScreenManager.downloadAdFullscreenWithIdArray(fsarray, langIndex);
		}
		catch (JSONException e) { }
	}

	/**
	 * The flags make any fetch method still running drop its response, and each manager stops its
	 * own downloads.
	 */
	private static void cancelDownloads() {
		bannerDownloadCancelled = true;
		fullScreenDownloadCancelled = true;
		GLOfflineAdBannerManager.cancelCurrentDownloads();
		GLOfflineAdFullScreenManager.cancelCurrentDownloads();
	}

	public static void EnabledTracking(boolean enabled) {
		trackingEnabled = enabled;
	}

	/**
	 * Music stream volume as a whole percent, using integer division: 7 of a maximum of 15 gives
	 * 700/15 = 46. A maximum of 0 gives 0 instead of dividing by zero.
	 */
	private static int currentVolumePercent() {
		AudioManager audioManager = (AudioManager)Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int percentageMusicVolume = maxVolume != 0 ? (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume) : 0;
		return percentageMusicVolume;
	}

	/**
	 * Two checks: the test-keys build tag, or a Superuser.apk file under /system/app. An exception
	 * from the file check counts as not rooted.
	 */
	private static boolean isRooted(){
		String tags = android.os.Build.TAGS; 
		if(tags != null && tags.contains("test-keys")) 
			return true; 
		try { 
			File file = new File("/system/app/Superuser.apk"); 
			if(file.exists()){ 
				return true; 
			} 
		} catch (Exception e) { 
		} 
		return false; 
	}

	public static boolean IsLoggingEnabled() {
		return loggingEnabled;
	}

	/**
	 * While a full-screen ad is shown (state 1), controller input goes to both full-screen views;
	 * in any other state it goes to both banner views.
	 */
	public static void OnControllerEvent(final int id, final double value)
	{
		if(fullScreenAdState == 1)
		{
			GLAdFullScreen.OnControllerEvent(id, value);
			MRAIDFullScreen.OnControllerEvent(id,value);
		}
		else
		{
			GLAdBanner.OnControllerEvent(id, value);
			MRAIDBanner.OnControllerEvent(id, value);
		}
	}

	public static void SetBannerChangeStateCallback(IntResultListener listener){
		bannerChangeStateCallback = listener;
	}

	public static void SetCheckRewardCallback(StringResultListener listener){
		checkRewardCallback = listener;
	}

	public static void SetFullscreenAdChangeCallback(IntStateListener listener){
		fullScreenAdChangeCallback = listener;
	}

	public static void SetGDID(String GDID)
	{
		gdid = GDID;
	}

	public static void SetGGI(String GGI)
	{
		ggi = GGI;
	}

	public static void SetSSID(String SSID)
	{	
		ssid = SSID;
	}

	public static void SetServerTracking(String serverTracking){
		serverTrackingEvents = serverTracking;
	}

	public static void SetUserTags(String userTags) {
		GLAds.userTags = userTags;
	}

	/**
	 * Clears the flag before starting the thread, so the new task does not see a check left over
	 * from earlier.
	 */
	static void notifyAdAvailableInBackground(final String ad, int timeout) {
		adAvailabilityChecked = false;
		new Thread(new LoadTimeoutTask(timeout, ad)).start();
	}

	/**
	 * Clears cancelRequested first, so a cancel made before this call does not stop the new task.
	 */
	static void sendEventInBackground(final String ad, int timeout, boolean notifyRD) {
		cancelRequested = false;
		new Thread(new FullScreenTimeoutTask(timeout, notifyRD, ad)).start();
	}

	/**
	 * Returns false when there is no active network, when it is not connected, or when any
	 * exception is thrown.
	 */
	static boolean isNetworkConnected() {
		try {
			ConnectivityManager cm = (ConnectivityManager)Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo info = cm.getActiveNetworkInfo();
	        if (info != null && info.isConnected())
        		return true;
		} catch (Exception ignored) { }
		return false;
	}

	/**
	 * Posts postData as a URL-encoded form and returns the response body, or null on any
	 * exception, including a connection error or a timeout. The timeout is in seconds: 8 becomes
	 * 8001 ms for both connecting and reading, and a negative value leaves the client's defaults.
	 */
	static String postForm(String url, String postData, int timeout) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		if (timeout >= 0) {
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout * 1000 + 1);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout * 1000 + 1);
		}
		String resultStr = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// Splits "a=1&b=&c" into pairs. "b=" and "c" each split into a single element, so both
			// are sent with an empty value.
			for (String pStr : postData.split("[&]")) {
				String[] pair = pStr.split("[=]");
				if (pair.length == 2) {
					nameValuePairs.add(new BasicNameValuePair(pair[0], pair[1]));
				} else if (pair.length == 1) {
					nameValuePairs.add(new BasicNameValuePair(pair[0], ""));
				}
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpClient.execute(httpPost);
			// --Get the entity (content) of the response--
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			// --Read the content of the response--
			BufferedReader reader = new BufferedReader (new InputStreamReader(is));
			StringBuffer sb = new StringBuffer("");
			char[] buf = new char[4096];
			// Reads in blocks of 4096 chars. A shorter last block is cut to its i chars so that
			// leftover buffer content is not appended.
			for (int i; (i = reader.read(buf)) != -1; ) {
				if (i == buf.length) {
					sb.append(new String(buf));
				} else {
					sb.append(new String(buf).substring(0, i));
				}
			}
			reader.close();

			resultStr = sb.toString();

			return resultStr;
		} catch (Exception ignored) { }
		return resultStr;
	}

	/**
	 * {3,7} becomes "[3,7,]" and then "[3,7]" once the trailing comma is dropped. The order
	 * follows HashSet iteration, and an empty set gives "[]".
	 */
	static String idSetToString(Set<Integer> ids) {
		String idsString;
		if (ids.size() == 0) {
			idsString = "[]";
		} else {
			Iterator<Integer> iterator = ids.iterator();
			idsString = "[";
			while (iterator.hasNext()) {
				idsString += Integer.toString(iterator.next()) + ",";
			}
			idsString = idsString.substring(0, idsString.length()-1) + "]";
		}
		return idsString;
	}

	/**
	 * Works out the physical diagonal from the pixel size and dpi, then truncates it. 1200x1920 at
	 * 220 dpi gives 5.45 by 8.73 inches, about 10.3, so it counts as a tablet; a 5.9-inch diagonal
	 * truncates to 5 and does not.
	 */
	static boolean isTablet() {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = ((WindowManager)Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(metrics);

	    float yInches= display.getHeight()/metrics.ydpi;
	    float xInches= display.getWidth()/metrics.xdpi;
	    double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
	    return (int)diagonalInches >= 6;
	}

	/**
	 * Updates the value in memory and writes it to disk, so loadBannerTimeout reads it at the next
	 * launch.
	 */
	private static void saveBannerTimeout(int timeout) {
		bannerTimeout = timeout;
		Utils.writeFile("glads", "banner.to", String.valueOf(timeout));
	}

	/**
	 * A 1080x1920 display gives 1080 > 800, which is true; a shorter side of exactly 800 gives
	 * false. The result is sent as hd.
	 */
	static boolean isLargeScreen() {
		Display display = ((WindowManager)Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		float width = display.getWidth();
		float height = display.getHeight();
		return Math.min(width, height) > 800;
	}

	public static void cancelFullScreenAd() {
		cancelFullScreenAd(false);
	}

	public static void cancelFullScreenAd(boolean notifyRD) {
		cancelFullScreenAd(notifyRD, true);
	}
	/**
	 * willNotDisplayOnVideoAdFail lets the caller suppress the CANCELLED will-not-display report;
	 * the two shorter overloads pass true.
	 */
	public static void cancelFullScreenAd(boolean notifyRD, boolean willNotDisplayOnVideoAdFail) {
		// Only an ad that is loading or shown counts as cancelled, which stops a later
		// showFullScreenInternal from displaying it.
		if (fullScreenAdState != 2) {
			fullScreenCancelled = true;
		}
		markCancelled();

		// Closes the full-screen views and any expanded banner while an ad is showing or still
		// loading, then resumes user music, which does nothing unless music was paused.
		if (isInFullScreenAd() || fullScreenAdState == 0) {
			GLAdFullScreen.closeAd();
			MRAIDFullScreen.closeFullScreenAd();

			MRAIDBanner.closeExpandedBanner();// close if not closed
			resumeUserMusic();
		}
		// The CANCELLED report is only sent when an ad was in progress; a missing native library
		// is ignored.
		if(fullScreenAdState != 2 && willNotDisplayOnVideoAdFail){
			try {
				fullScreenAdWillNotDisplayHelper(AdErrorCodes.CANCELLED);
			} catch(UnsatisfiedLinkError ignored){}
		}
		// Always ends in state 2. Because setFullScreenAdState compares against the previous
		// state, a cancel from state 1 also fires the will-hide callback.
		setFullScreenAdState(2, notifyRD);
	}

	public static void checkAdAvailable(String path) {
		AdAvailabilityThread thd = new AdAvailabilityThread(path);
		thd.start();
	}

	/**
	 * The Java listener is called first, then the native callback together with preCache.
	 */
	public static void checkProfileForReward(String profile, boolean preCache) {
		if (checkRewardCallback != null) {
			checkRewardCallback.onResult(profile);
		}
		try {
			nativeCheckRewardCallback(profile, preCache);
		} catch (UnsatisfiedLinkError ignored) {}
	}

	synchronized static void markAdAvailabilityChecked() {
		adAvailabilityChecked = true;
    }

	private static void saveInterstitialTimeout(int timeout) {
		interstitialTimeout = timeout;
		Utils.writeFile("glads", "interstitial.to", String.valueOf(timeout));
	}

	synchronized static void markCancelled() {
		cancelRequested = true;
	}

	// ad types: 182344 = banner, 182345 = full screen
	static void trackStartEvent(int adsType) {
		// Stamps the request time, which trackEvent later uses as the start of timeFromReq.
		AdEventData eventData = new AdEventData();
		eventData.eventType = 219666;
		eventData.extraCount = adsType;

		if (adsType == 182344) {
			GLAdBanner.requestDate = new Date();
		}
		else {
			GLAdFullScreen.requestDate = new Date();
		}

		trackEvent(eventData);
	}

	static void trackEndEvent(int adsType) {
		// Stamps the response time, which ends timeFromReq and starts timeFromDld in trackEvent.
		AdEventData eventData = new AdEventData();
		eventData.eventType = 219672;
		eventData.extraCount = adsType;

		if (adsType == 182344) {
			GLAdBanner.responseDate = new Date();
		}
		else {
			GLAdFullScreen.responseDate = new Date();
		}

		trackEvent(eventData);
	}

	/**
	 * Calls native first. If the native method is missing, UnsatisfiedLinkError escapes before
	 * failDate is set and before the event is tracked, which is why the callers here catch it.
	 */
	public static void fullScreenAdWillNotDisplayHelper(int gladsErrorReason){

		nativeFullScreenAdWillNotDisplayCallback(gladsErrorReason);

		GLAdFullScreen.failDate = new Date();

		AdEventData eventData = new AdEventData();
		eventData.eventType = 209318;
		eventData.extraCount = 182345;
		eventData.gladsErrorReason = gladsErrorReason;
		GLAds.trackEvent(eventData);
	}

	static void logInChunks(String name){
		if(name != null){
			for(int i = 0; i < name.length(); i += 1000){
				if(i + 1000 > name.length()){
					String trunk = name.substring(i, name.length());
				} else{
					String trunk = name.substring(i, i+1000);
				}
			}
		}
	}

	/* JNI calls */
	private static native void nativeCheckRewardCallback(String profile, boolean preCache);
	private static native void nativeFullScreenAdChangeStateCallback(int state);
	private static native void nativeBannerChangeStateCallback(int state);
	private static native void nativeIngameRedirectTo(String url);
	private static native void nativeTrackEvent(int type, String data);
	private static native void nativeGetSSID();// sets ssid

	static native void nativePause();
	static native void nativePauseUserMusicCallback();
	static native void nativeResume();
	static native void nativeResumeUserMusicCallback();
	static native void nativeCheckGLAdsMethods();
	static native void nativeNotifyAdAvailable(String location, int previousState);
	static native void nativeFullScreenAdWillDisplayCallback();
	static native void nativeFullScreenAdWillHideCallback(boolean notifyRD);
	static native void nativeFullScreenAdWillNotDisplayCallback(int gladsErrorReason);
	static native void nativeBannerWillNotDisplayCallback(int gladsErrorReason);
	static native void nativeCacheManagerRefreshBanners();
	static native void nativeCacheManagerRefreshFullScreens();
	static native void nativeCacheManagerUnlockBanners(String rootDir);
	static native void nativeCacheManagerUnlockFullScreens(String rootDir);

	public static int getBannerState() {
		return bannerState;
	}

	/**
	 * Returns start minus end in seconds. If start is 1500 ms after end the result is 1.5; it is
	 * negative when start is earlier, and 0.0 when either date is null.
	 */
	public static double getDifftime(Date start, Date end) {

		if (start == null || end == null) {
			return 0.0;
		}
		return (start.getTime() - end.getTime())/1000.0;
	}

	public static int getFullScreenAdState() {
		return fullScreenAdState;
	}
	public static String getGLAdsBaseURL() {
		return (baseUrl != null) ? baseUrl : "";
	}

	/**
	 * Builds the parameters, encrypts them with Utils.crypt and wraps them in the enc/data
	 * template.
	 */
	public static String getGameDeviceIdentifiers() {
		String params = buildRequestParams("");
		return encryptedParamsTemplate.replace("ENC_DATA", Utils.crypt(params));
	}

	/**
	 * The extra params are appended directly after the fixed fields, so they are expected in
	 * "&key=value" form.
	 */
	public static String getGameDeviceIdentifiers(String params) {
		String deviceParams = buildRequestParams(params);
		return encryptedParamsTemplate.replace("ENC_DATA", Utils.crypt(deviceParams));
	}

	public static String getGameVersion() {
		return gameVersion;
	}

	public static ViewGroup getParentView() {
		return parentView;
	}

	/**
	 * Uses responseDate only if nothing set it earlier. Downloaded banner content is preferred
	 * over the embedded fallback. With neither, the state goes to 2, which fires the failure
	 * report if the banner was loading; a hidden banner is not shown and its state stays as it is.
	 */
	static void showBannerInternal(String bannerStr) {

		if (GLAdBanner.responseDate == null) {
			GLAdBanner.responseDate = new Date();
		}

		String bannerPath = GLOfflineAdBannerManager.getContentForBanner(langIndex);
		if (bannerPath.length() < 1) {
			bannerPath = GLOfflineAdBannerManager.getContentForEmbeddedBanner(langIndex);
			if (bannerPath.length() < 1) {
				bannerReason = AdErrorCodes.CODE_FULLSCREEN_CLOSED;
				setBannerState(2);
			} else if (!bannerHidden) {
				GLAdBanner.show(bannerPath, bannerStr, "", "", "");
			}
		} else if (!bannerHidden) {
			GLAdBanner.show(bannerPath, bannerStr, "", "", "");
		}
	}

	/**
	 * The banner gets the first chance to handle the key; the full-screen ad is asked only if the
	 * banner returns false.
	 */
	public static boolean handleBackKey() {
		if (parentView == null) {
			return false;
		}
		return MRAIDBanner.handleBackKey() || MRAIDFullScreen.handleBackKey();
	}

	public static void hideBanner() {
		if (bannerState != 2) {
			bannerHidden = true;
		}
		// Sets the availability flag that notifyAdAvailableInBackground clears.
		markAdAvailabilityChecked();
		// Closes both banner views while the banner is visible or still loading.
		if (isBannerVisible() || bannerState == 0) {
			GLAdBanner.hideBanner();
			MRAIDBanner.hideBanner();
		}
		bannerReason = AdErrorCodes.CANCELLED;
		// Ends in state 2. If the banner was loading, setBannerState reports CANCELLED as the
		// failure reason.
		setBannerState(2);
	}

	/**
	 * Downloaded content is preferred over the embedded fallback. A cancelled ad returns without
	 * any state change, and the layout is landscape when width exceeds height, e.g. 1920x1080.
	 */
	static void showFullScreenInternal(String fullScreenStr) {
		GLAdFullScreen.showFlag = false;
			if (GLAdFullScreen.responseDate == null) {
				GLAdFullScreen.responseDate = new Date();
			}

			String backgroundPath = GLOfflineAdFullScreenManager.getContentForFullScreenAd(langIndex);

			if(backgroundPath.length() < 1){
				backgroundPath = GLOfflineAdFullScreenManager.getContentForEmbeddedFullScreenAd(langIndex);
				if (backgroundPath.length() < 1){
					// The state is set to 2 before the failure is reported, so listeners already
					// see the ad as unavailable.
					setFullScreenAdState(2, false);
					try {
						fullScreenAdWillNotDisplayHelper(AdErrorCodes.CODE_FULLSCREEN_CLOSED);
					} catch(UnsatisfiedLinkError ignored){}
					return;
				} else if (fullScreenCancelled) {
					return;
				}

				Display display = ((WindowManager)Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				boolean isLndscp = display.getWidth() > display.getHeight();
				GLAdFullScreen.show(backgroundPath, fullScreenStr, isLndscp, "", "", "");
				return;
			} else if (fullScreenCancelled) {
				return;
			}
			Display display = ((WindowManager)Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			boolean isLndscp = display.getWidth() > display.getHeight();

			GLAdFullScreen.show(backgroundPath, fullScreenStr, isLndscp, "", "", "");
	}

	public static void ingameRedirectTo(String url) {
		try {
			nativeIngameRedirectTo(url);
		} catch (UnsatisfiedLinkError ignored) {}
	}

	/**
	 * The config thread only starts when a base URL exists, so setGLAdsBaseURL must be called
	 * before this.
	 */
	public static void initGLAds() {

		loadConfig();
		if (baseUrl != null) {
			UcdFetchThread ucdThread = new UcdFetchThread();
			ucdThread.start();
		}
	}

	public static boolean isBannerVisible() {
		return (GLAdBanner.isBannerVisible() || MRAIDBanner.isBannerVisible());
	}

	public static boolean isInFullScreenAd() {
		return GLAdFullScreen.isShowing() || MRAIDFullScreen.isInFullScreenAd() || MRAIDBanner.isExpanded();
	}

	/**
	 * "[3, x, 7]" gives {3,7} and logs one error for "x". "[]" leaves one empty piece, which fails
	 * to parse, logs once and returns an empty set.
	 */
	static Set<Integer> parseIdSet(String jsonIds) {
		Set<Integer> ids = new HashSet<Integer>();
		String[] parsedIds = jsonIds.replace("[", "").replace("]", "").trim().split(",");	//Remove [ and ]
		for (String appIdString : parsedIds) {
			appIdString = appIdString.trim();
			try {
				ids.add(Integer.parseInt(appIdString));
			} catch (NumberFormatException nfex) {
				Log.e("GLAds", "There was a non-int app ID in the apps to check list from the server.");
			}
		}
		return ids;
	}

	/**
	 * Fills the template with successive replace calls and then appends optional fields. Each call
	 * reads the display, telephony, audio and location values again, so the values are current
	 * when the request is sent.
	 */
	private static String buildRequestParams(String params) {
	    String originalString = deviceParamsTemplate;
        // tablet=1 is only appended for tablets, while hd is always sent as 1 or 0.
        if (isTablet()) {
            originalString += "&tablet=1";
        }
        if(isLargeScreen()){
			originalString += "&hd=1";
		} else {
			originalString += "&hd=0";
		}
		originalString = originalString.replace("VERSION", gameVersion).replace("FROM", igpCode);

		String country = Locale.getDefault().getCountry();
	    String dv_lang = Locale.getDefault().getLanguage();
        originalString = originalString.replace("LANG",
                languageCodes[langIndex]);
		originalString = originalString.replace("DV_LG",
				dv_lang);
		originalString = originalString.replace("COUNTRY",
				country);

		if(rooted){
			originalString = originalString.replace("JAILBRAKE", "1");
		} else {
			originalString = originalString.replace("JAILBRAKE", "0");
		}

		originalString = originalString.replace("D_HDIDFV", Utils.getHDIDFV());
		originalString = originalString.replace("D_ANDROIDID", Utils.getAndroidId());

		// Width and height are read only once a parent view has been set.
		if (parentView != null) {
			Display display = ((WindowManager)Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			originalString = originalString.replace("DVC_PIXEL_WIDTH", String.valueOf(display.getWidth()));
			originalString = originalString.replace("DVC_PIXEL_HEIGHT", String.valueOf(display.getHeight()));
		}

		originalString = originalString.replace("ANONYMOUS_ACCOUNT", anonymousAccount);

		originalString = originalString.replace("FACEBOOK_ID", facebookId);

		originalString = originalString.replace("FACEBOOK_ACCESS_TOKEN_GAME",
				facebookAccessToken);

		originalString = originalString.replace("GLIVE_USERNAME", gliveUsername);

		originalString = originalString.replace("GAMECENTER_UID", gameCenterUid);

		originalString = originalString.replace("CLIENT_ID", clientId);

		originalString = originalString.replace("DATA_CENTER_GAME", dataCenter);
		// Manufacturer "Acme" and model "Phone X 2" give "Acme_PhoneX2" once the spaces are
		// removed.
		String model = android.os.Build.MANUFACTURER+"_"
				+ android.os.Build.MODEL;

		model = model.replaceAll(" ", "");
		String firmware = android.os.Build.VERSION.RELEASE;
		String udidPhone = Utils.getDeviceId();

		originalString = originalString.replace("DEVICE_MDL", model);
		originalString = originalString.replace("FIRMWARE_D", firmware);
		originalString = originalString.replace("UDIDPHONE", udidPhone);

		originalString = originalString.replace("GOOGLE_AD_ID", Utils.getGoogleAdId());
		originalString = originalString.replace("GOOGLE_OPT_OUT", String.valueOf(Utils.getGoogleAdIdStatus()));
		originalString = originalString.replace("GOOGLE_PLUS_ID", googlePlusId);

		TelephonyManager telManager = (TelephonyManager)SUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

		// Operator country and MCC/MNC are added only when a SIM is present and the value is not
		// empty.
		if (telManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
			String simCountryIso = Utils.getNetworkCountryIso();
			if (!TextUtils.isEmpty(simCountryIso)) {
				originalString += "&op_country=" + simCountryIso;
			}
			String networkOperator = Utils.getNetworkOperator();
			if(!TextUtils.isEmpty(networkOperator)) {
				originalString += "&op_mccmnc=" + networkOperator;
			}
		}

		// Device local time in its current zone, formatted as year-month-day_hour:minute:second.
		Time now = new Time(Time.getCurrentTimezone());
		now.setToNow();
		String dev_time = now
				.format("%Y-%m-%d_%H:%M:%S");
		originalString = originalString.replace("DEV_DATE", dev_time);

		// Age 12 is stored as 0 and gives adult_content=0&user_age=0; age 25 gives
		// adult_content=1&user_age=25.
		if (userAge != 0) {
	    	originalString = originalString.replace("USER_ADULT_CONTENT","1");
		} else {
			originalString = originalString.replace("USER_ADULT_CONTENT", "0");
		}

		originalString = originalString.replace("CURRENT_USER_AGE", String.valueOf(userAge));
		originalString = originalString.replace("NETWORK_TYPE", Utils.getConnectionType());
		originalString = originalString.replace("USE_IGB", "0");

		// UNKNOWN adds no gender field.
		switch (gender) {
			case MALE:
				originalString += "&gender=male";
				break;
			case FEMALE:
				originalString += "&gender=female";
				break;
		}

		// A location status of 0 adds latitude, longitude and accuracy.
		if (Utils.getUserLocationStatus() == 0) {
			originalString += "&gps_lat="+Utils.getUserLocationLatitude();
			originalString += "&gps_long="+Utils.getUserLocationLongitude();
			originalString += "&gps_acc="+Utils.getUserLocationAccuracy();
		}

		if(!TextUtils.isEmpty(userTags)){
			originalString += "&tags=" + userTags;
		}

		if(!TextUtils.isEmpty(gdid)){
			originalString += "&gdid=" + gdid;
		}

		if(!TextUtils.isEmpty(ggi)){
			originalString += "&ggi=" + ggi;
		}

		if (trackingEnabled) {
			originalString += "&server_tracking_events=" + serverTrackingEvents;
		}

		originalString += "&support_video_complete=1";
		originalString += "&can_pause_music=1";
		// The caller's params go after the fixed capability flags and before ucd, sound_vol and
		// user_agent.
		originalString += params;
		originalString += "&ucd=" + userCategory;
		originalString += "&sound_vol=" + currentVolumePercent();
		originalString += "&user_agent=" + userAgent;

		// The native call refreshes ssid before it is read here, and ssid is left out when it is
		// empty.
		nativeGetSSID();

		if(!TextUtils.isEmpty(ssid)){
			originalString += "&ssid=" + ssid;
		}
 
		return originalString;
	}

	public static void onPreNativePause() {
		preNativePause.set(true);
	}

	/**
	 * Exceptions from the native pause are ignored before the banner and MRAID views are paused.
	 */
	public static void pause() {
		try {
			nativePause();
		} catch(Exception e){}
		GLAdBanner.pause();
		MRAIDBanner.pause();
		MRAIDFullScreen.pause();
	}

	/**
	 * Sends the music service pause broadcast, records the pause so that resumeUserMusic acts on
	 * it, and tracks the current volume with record point 209297.
	 */
	public static void pauseUserMusic(){

		nativePauseUserMusicCallback();

		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		Utils.getContext().sendBroadcast(intent);
		musicPaused = true;

		final int volumePercent = currentVolumePercent();
		AdEventData eventData = new AdEventData();
		eventData.eventType = 209296;
		eventData.volumeLevel = volumePercent;
		eventData.volumeRecordPoint = 209297;
		trackEvent(eventData);
	}

	/**
	 * Clears preNativePause and reloads the config on every call; the ad components are only
	 * touched once the SDK is initialized.
	 */
	public static void resume() {
		preNativePause.set(false);
		loadConfig();
		if (initialized) {
			try {
				nativeResume();
			} catch(Exception e){}


			GLAdBanner.resume();
		    VASTFullScreen.finishIfShowing();

			MRAIDBanner.resume();
			MRAIDFullScreen.resume();

			// A skip request set elsewhere is used up by exactly one resume.
			if (GLAdFullScreen.skipResumeRefresh == 1) {
				GLAdFullScreen.skipResumeRefresh = 0;
			} else {
				// Downloads in progress are cancelled before the refresh thread starts, so the old
				// and new downloads never run together.
				cancelDownloads();
				CacheRefreshThread thd = new CacheRefreshThread();
				thd.start();
			} 
		}
	}

	/**
	 * Acts only after pauseUserMusic. It tracks the volume with record point 209298, calls native
	 * and clears the flag.
	 */
	public static void resumeUserMusic(){

		if (musicPaused) {
			AudioManager audioManager = (AudioManager)Utils.getContext().getSystemService(Context.AUDIO_SERVICE);

			AdEventData eventData = new AdEventData();
			eventData.eventType = 209296;
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			eventData.volumeLevel = maxVolume != 0 ? (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume) : 0;
			eventData.volumeRecordPoint = 209298;

			trackEvent(eventData);

			nativeResumeUserMusicCallback();
			musicPaused = false;
		}
	}

	public static void setAnonymousAccount(String ano) {
		anonymousAccount = ano;
	}
	public static void setBannerPositionAndAnchor(int x, int y, int anchor) {
		GLAdBanner.setPositionAndAnchor(x, y, anchor);
		MRAIDBanner.setPositionAndAnchor(x, y, anchor);
	}

	public static void setBannerState(int state) {
		
		// Going from shown (1) to unavailable unlocks the banner cache.
		if (state == 2) {
			if (bannerState == 1) {
				nativeCacheManagerUnlockBanners("");
			}
		}
		
		// Going from loading (0) to unavailable reports bannerReason through native and tracks a
		// failure event for the banner type.
		if (bannerState == 0 && state == 2) {
			try {
				nativeBannerWillNotDisplayCallback(bannerReason);
				GLAdBanner.failDate = new Date();

				AdEventData eventData = new AdEventData();
				eventData.eventType = 209318;
				eventData.extraCount = 182344;
				eventData.gladsErrorReason = bannerReason;
				trackEvent(eventData);
			} catch(UnsatisfiedLinkError ignored){}
		}
		
		// The state is stored before the listeners run, so getBannerState already returns the new
		// state inside them.
		bannerState = state;
		if (bannerChangeStateCallback != null) {
			bannerChangeStateCallback.onResult(state);
		}
		try {
			nativeBannerChangeStateCallback(state);
		} catch (UnsatisfiedLinkError ignored) {}
	}

	public static void setClientID(String cid) {
		clientId = cid;
	}

	public static void setDataCenter(String dc) {
		dataCenter = dc;
	}

	public static void setFacebookAccessToken(String accessToken) {
		facebookAccessToken = accessToken;
	}

	public static void setFacebookID(String fid) {
		facebookId = fid;
	}
	
	/**
	 * The listener and the native callbacks run before the assignment, so getFullScreenAdState
	 * still returns the old state inside them. Transitions are checked against the previous state:
	 * 1 to 2 unlocks the cache and fires will-hide with notifyRD, and any move to 1 fires
	 * will-display.
	 */
	public static void setFullScreenAdState(int state, boolean notifyRD) {
		if (fullScreenAdChangeCallback != null) {
			fullScreenAdChangeCallback.onState(state);
		}
		try {
			nativeFullScreenAdChangeStateCallback(state);
			if (state == 2 && fullScreenAdState == 1) {
				nativeCacheManagerUnlockFullScreens("");
				nativeFullScreenAdWillHideCallback(notifyRD);
			}
			if (state == 1) {
				nativeFullScreenAdWillDisplayCallback();
			}
		} catch (UnsatisfiedLinkError ignored) {}
		fullScreenAdState = state;
	}

	public static void setGLAdsBaseURL(String url) {
		baseUrl = url;
	}

	public static void setGameCenterUID(String gameCenterId) {
		gameCenterUid = gameCenterId;
	}

	/**
	 * "fr" gives 1, and an unknown code falls back to 0. Both managers always get the index, but
	 * downloads are cancelled and the cleanup thread started only when the language actually
	 * changes.
	 */
	public static void setGameLanguage(String language) {
		int lang = 0;// English by default
		for (int i = 0; i < languageCodes.length; i++) {
			if (languageCodes[i].equals(language)) {
				lang = i;
				break;
			}
		}
		GLOfflineAdBannerManager.setLangIndex(lang);
		GLOfflineAdFullScreenManager.setLangIndex(lang);
		if (lang != langIndex) {
			cancelDownloads();
			langIndex = lang;
			CleanupThread thd = new CleanupThread(); 
			thd.start();
		}
	}
	
	public static void setGameVersion(String version) {
		gameVersion = version;
	}
	
	/**
	 * Codes outside 0 to 2 leave the current gender unchanged.
	 */
	public static void setGender(final int genderCode) {
		switch (genderCode) {
			case 0:
				gender = GLAdsGender.UNKNOWN;
				break;
			case 1:
				gender = GLAdsGender.MALE;
				break;
			case 2:
				gender = GLAdsGender.FEMALE;
				break;
		}
	}
	
	public static void setGliveAccount(String glAccount) {
		gliveUsername = glAccount;
	}

	public static void setGooglePlusID(String gplusId) {
		googlePlusId = gplusId;
	}

	public static void setIgpCode(String code) {
		igpCode = code;
	}

	public static void setInstalledApps(String apps) {
		try {
			// Text that is not a JSON array leaves the previous list in place.
			installedApps = new JSONArray(apps);
		} catch (JSONException ignored) {}
	}

	/**
	 * Only the first call has any effect, and duplicate ids collapse into one entry in the set.
	 */
	public static void setInstalledETSApps(int[] appIds) {
		if (etsAppsSent.compareAndSet(false, true)) {
			List<Integer> listIds = new ArrayList<Integer>();
			for (int id : appIds) {
				listIds.add(id);
			}
			Set<Integer> installedApps = new HashSet<Integer>(listIds);
			new AppCheckThread(installedApps).start();
		}
	}

	/**
	 * The view must not be null, since post is called on it; posting runs UserAgentFetcher on the
	 * view's UI thread.
	 */
	public static void setParentView(ViewGroup view) {
		parentView = view;
		TopLayer.SetContainer(parentView);
		parentView.post(new UserAgentFetcher());
	}
	
	/**
	 * Any age below 13, including a negative one, is stored as 0.
	 */
	public static void setUserAge(int age) {
		if (age < 13) {
			userAge = 0;
		} else {
			userAge = age;
		}
	}
	
	/**
	 * Ignored unless the banner is unavailable (2). LOAD_FAILED is set in advance as the reason in
	 * case the load ends in state 2. Setting state 0 before the thread starts makes a second call
	 * return early.
	 */
	public static void showBanner(String bannerStr, String banner_dev_link) {
		if (bannerState != 2) {
			return;
		}
		bannerHidden = false;
		bannerReason = AdErrorCodes.LOAD_FAILED;
		setBannerState(0);
		BannerLoadThread thd = new BannerLoadThread(bannerStr, banner_dev_link);
		thd.start();
	}
	
	public static void showBanner(String bannerStr, String banner_dev_link, int x, int y, int anchor) {
		
		// The position is applied before the request, so it is in place by the time the load
		// thread shows the banner.
		setBannerPositionAndAnchor(x, y, anchor);
		showBanner(bannerStr, banner_dev_link);
	}
	
	public static void showFullScreenAd(String fullScreenStr, String fullScreen_dev_link) {
		showFullScreenAd(fullScreenStr, fullScreen_dev_link, false);
	}

	/**
	 * Ignored unless the state is 2. It clears any earlier cancel and enters loading without
	 * notifyRD; notifyRD goes to the load thread instead.
	 */
	public static void showFullScreenAd(String fullScreenStr, String fullScreen_dev_link, boolean notifyRD) {

		if (fullScreenAdState != 2) {
			return;
		}

		fullScreenCancelled = false;
		setFullScreenAdState(0, false);
		FullScreenLoadThread thd = new FullScreenLoadThread(fullScreenStr, fullScreen_dev_link, notifyRD);
		thd.start();
	}

	/**
	 * extraCount 182344 selects the banner timestamps, and any other value selects the full-screen
	 * ones. timeFromReq is the response time (or the fail time if there was no response) minus the
	 * request time, and timeFromDld is the fail time minus the response time. A request at 0,
	 * response at 2 s and failure at 5 s give 2.0 and 3.0. All exceptions are swallowed.
	 */
	public static void trackEvent(AdEventData adEventData) {
		try {
			if (adEventData.extraCount == 182344) {
				adEventData.timeFromReq = getDifftime(GLAdBanner.responseDate != null ? GLAdBanner.responseDate : GLAdBanner.failDate, GLAdBanner.requestDate);
				adEventData.timeFromDld = getDifftime(GLAdBanner.failDate, GLAdBanner.responseDate);
				adEventData.adRequestUuid = GLAdBanner.uuid;
				adEventData.cachedAdId = GLAdBanner.cachedId;
				adEventData.adsLocation = GLAdBanner.location;
			}
			else { //Fullscreen
				adEventData.timeFromReq = getDifftime(GLAdFullScreen.responseDate != null ? GLAdFullScreen.responseDate : GLAdFullScreen.failDate, GLAdFullScreen.requestDate);
				adEventData.timeFromDld = getDifftime(GLAdFullScreen.failDate, GLAdFullScreen.responseDate);
				adEventData.adRequestUuid = GLAdFullScreen.uuid;
				adEventData.cachedAdId = GLAdFullScreen.cachedId;
				adEventData.adsLocation = GLAdFullScreen.location;
			}

			String jsonDataStr = adEventData.toString();
			nativeTrackEvent(adEventData.eventType, jsonDataStr);
		} catch (UnsatisfiedLinkError ignored) {
		} catch (Exception ignored) {
		}
	}

	/**
	 * Reads the value that saveBannerTimeout stored; missing or non-integer text gives the default
	 * of 10.
	 */
	private static int loadBannerTimeout() {
		int timeout;
		String timeoutStr = Utils.readFile("glads", "banner.to");
		if(timeoutStr != null) {
			try {
				timeout = Integer.parseInt(timeoutStr);
			} catch(Exception e) {
				timeout = defaultBannerTimeout;
			}
		} else {
			timeout = defaultBannerTimeout;
		}
		return timeout;
	}
}
