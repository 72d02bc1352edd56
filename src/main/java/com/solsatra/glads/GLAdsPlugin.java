/*
 * Forwards host activity lifecycle events to GLAds: init stores the activity in a static field and
 * hands the layout to GLAds, pause, resume and pre-native-pause are passed on, and the other
 * callbacks do nothing.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;

public class GLAdsPlugin  implements LifecyclePlugin
{
	/**
	 * Shared by all instances; stays null until init runs.
	 */
	public static Activity activity = null;
	@Override
	public void init(Activity activity, ViewGroup layout) {
		// The container view must reach GLAds before ads are shown.
		GLAdsPlugin.activity = activity;
		GLAds.setParentView(layout);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
		GLAds.pause();
	}

	@Override
	public void onResume() {
		GLAds.resume();

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false leaves activity results to other handlers.
		return false;
	}

	@Override
	public void onPreNativePause() {
		GLAds.onPreNativePause();
	}

}
