package com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * The hooks through which MainActivity drives every plugin.
 */
public interface LifecyclePlugin
{
	/**
	 * Plugins here keep the activity from this call for their static methods.
	 */
	void init(Activity activity, ViewGroup viewGroup);

	void onStart();

	void onStop();

	void onResume();

	void onDestroy();

	/** Returns true when the plugin consumed the result. */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Default no-ops, so only the plugins that use these hooks override them.
	 */
	default void onPause() {}

	/** Called before the engine itself pauses. */
	default void onPreNativePause() {}
}
