/*
 * Lays a ScaledImageView of the logo drawable over the root when the engine calls ShowLogo, and
 * removes it with HideLogo. init stores the activity, the root and the static instance that both
 * entries rely on, so init must run before either is called. Adding and removing views is posted
 * to the UI thread, so both entries can be called from other threads.
 */
package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;
import com.solsatra.android.ANMP.GloftBCHM.R;

/**
 * Lays the game's logo over the root while the engine asks for it.
 */
public class LogoViewPlugin implements LifecyclePlugin
{
	static LogoViewPlugin instance = null;
	Activity activity;
	ViewGroup layout;
	ScaledImageView logoView = null;

	@Override
	public void init(Activity activity, ViewGroup viewGroup)
	{
		this.activity = activity;
		layout = viewGroup;
		instance = this;
	}

	@Override
	public void onStart() {}

	@Override
	public void onStop() {}

	@Override
	public void onResume() {}

	@Override
	public void onDestroy() {}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public static void ShowLogo(int width, int height)
	{
		// The current view is captured before the field is replaced, so the posted removal takes
		// the old logo and not the new one.
		ScaledImageView shown = instance.logoView;
		if (shown != null)
			instance.activity.runOnUiThread(() -> instance.layout.removeView(shown));
		instance.logoView = new ScaledImageView(instance.activity, R.drawable.logo, width, height);
		instance.activity.runOnUiThread(new LogoViewAddRunnable(instance));
	}

	public static void HideLogo()
	{
		// Nothing is posted when no logo has been shown.
		if (instance.logoView != null)
			instance.activity.runOnUiThread(new LogoViewRemoveRunnable(instance));
	}
}
