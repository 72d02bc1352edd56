/*
 * Starts SplashScreenActivity with the given language extra. When external storage is mounted, it
 * first caches the welcome page into a welcome directory and passes the cached file's path,
 * launching only if caching succeeded. Otherwise it launches without a file path.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

final class SplashLaunchRunnable implements Runnable {

	/**
	 * The language to be passed to the webview
	 */
	final int language;


	/**
	 * Default constructor
	 */
	SplashLaunchRunnable(int language)
	{
		this.language = language;
	}

	@Override
	public void run() {
		// Only the MEDIA_MOUNTED state counts as available, so read-only or removed storage takes
		// the uncached launch.
		boolean mExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		Intent myIntent = new Intent(SUtils.getApplicationContext(), SplashScreenActivity.class);
		myIntent.putExtra("language", language);
		// Check if external storage is mounted
		if (mExternalStorageAvailable) {
			String filePath;

			// getExternalFilesDir exists only from Froyo on, so older devices fall back to the
			// download cache directory.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) { 
				filePath = SUtils.getApplicationContext().getExternalFilesDir(null) + "/welcome";
			} else {
				filePath = Environment.getDownloadCacheDirectory() + "/welcome";
			}
			// On failure nothing is launched, because the only startActivity in this branch is
			// gated on hasFailed.
			WelcomeFileCache fileCacher = new WelcomeFileCache(SplashScreenActivity.welcomeUrl, filePath, "welcome.html");
			fileCacher.load();
			// Display the splash screen from the cached file unless caching failed
			if (!fileCacher.hasFailed()) {
				myIntent.putExtra("filePath", filePath+"/welcome.html");
				myIntent.putExtra("wasCached", true);
				SUtils.getActivity().startActivity(myIntent);
			}
		} else {
			SUtils.getActivity().startActivity(myIntent);
		}
	}

}
