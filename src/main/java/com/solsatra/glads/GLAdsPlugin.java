package com.solsatra.glads;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugin.LifecyclePlugin;

/**
 * Forwards host activity lifecycle events to GLAds; it handles no activity results and does
 * nothing on destroy.
 */
public class GLAdsPlugin  implements LifecyclePlugin
{
	public static Activity activity = null;
	@Override
	public void onPluginStart(Activity activity, ViewGroup viewGRoup) {
		// The container view must reach both GLAds and AndroidDevice before ads are shown.
		GLAds.setParentView(viewGRoup);
		AndroidDevice.SetContainer(viewGRoup);
		GLAdsPlugin.activity = activity;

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
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void onPreNativePause() {
		GLAds.onPreNativePause();
	}

}
