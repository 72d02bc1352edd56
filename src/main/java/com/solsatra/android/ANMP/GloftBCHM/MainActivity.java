/*
 * Starts the game's Android side. onCreate registers this activity in the static holders other
 * code reads, builds the root layout, then creates and initializes the plugins in a fixed order.
 * After that it sets up push utilities, Facebook and the game API. Each lifecycle callback is
 * forwarded to every plugin in list order, and onPause runs every onPreNativePause before any
 * onPause. The public statics post their work to the UI thread through instance, so they need
 * onCreate to have run first.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.glads.GLAdsPlugin;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.*;
import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.plugins.LifecyclePlugin;
import com.solsatra.android.ANMP.GloftBCHM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftBCHM.iab.InAppBillingPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's activity: hosts the plugins on a RelativeLayout root and drives them from its own
 * lifecycle. The engine reaches it through the public statics.
 */
public class MainActivity extends Activity
{
	/**
	 * Set in onCreate; getActivityContext and the static entries below return it or use it.
	 */
	private static MainActivity instance = null;
	/**
	 * Captured before any plugin runs; getSavedOrientation returns it.
	 */
	private int savedOrientation;
	final List<LifecyclePlugin> plugins = new ArrayList<LifecyclePlugin>();
	RelativeLayout root;
	FacebookAndroidGLSocialLib facebook;
	GameAPIAndroidGLSocialLib gameApi;

	public static Activity getActivityContext()
	{
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		NativeDialogPopUp.activity = this;
		SUtils.setContext(this);
		savedOrientation = getRequestedOrientation();
		root = new RelativeLayout(this);
		setContentView(root);

		// The permission plugin comes first, as the others ask it; the promotion plugin comes
		// before billing, so that it answers its own request code first.
		plugins.add(new PermissionPlugin());
		plugins.add(new AndroidUtilsPlugin());
		plugins.add(new AppDetectionPlugin());
		plugins.add(new AudioListenerPlugin());
		plugins.add(new ClipboardPlugin());
		plugins.add(new GoogleAdIdPlugin());
		plugins.add(new GoogleAnalyticsTrackerPlugin());
		plugins.add(new InGamePromotionPlugin());
		plugins.add(new KeyboardPlugin());
		plugins.add(new LocationPlugin());
		plugins.add(new WifiInfoPlugin());
		plugins.add(new LogoViewPlugin());
		plugins.add(new PopupslibPlugin());
		plugins.add(new GLAdsPlugin());
		plugins.add(new InAppBillingPlugin());
		// Init follows list order, so each plugin is initialized after every plugin listed before
		// it.
		for (LifecyclePlugin plugin : plugins)
			plugin.init(this, root);
		SimplifiedAndroidUtils.Init(this);
		// Created after every plugin's init; Facebook and the game API are driven by explicit
		// calls, not through the plugin list.
		facebook = new FacebookAndroidGLSocialLib(this, this, root);
		gameApi = new GameAPIAndroidGLSocialLib(this, root);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		for (LifecyclePlugin plugin : plugins)
			plugin.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// On resume, Facebook and the game API run before the plugins; in onPause, Facebook is
		// paused after them.
		facebook.onResume();
		gameApi.onResume();
		for (LifecyclePlugin plugin : plugins)
			plugin.onResume();
	}

	@Override
	protected void onPause()
	{
		// Two passes: every plugin's onPreNativePause finishes before any plugin's onPause starts.
		for (LifecyclePlugin plugin : plugins)
			plugin.onPreNativePause();
		for (LifecyclePlugin plugin : plugins)
			plugin.onPause();
		facebook.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		for (LifecyclePlugin plugin : plugins)
			plugin.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		for (LifecyclePlugin plugin : plugins)
			plugin.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Facebook and the game API always receive the result. The plugin loop stops at the first
		// plugin that returns true, so list order decides which plugin claims a shared request
		// code.
		super.onActivityResult(requestCode, resultCode, data);
		facebook.onActivityResult(requestCode, resultCode, data);
		gameApi.onActivityResult(requestCode, resultCode, data);
		for (LifecyclePlugin plugin : plugins)
			if (plugin.onActivityResult(requestCode, resultCode, data))
				return;
	}

	@Override
	public void onBackPressed()
	{
		// PopUpsManager gets the back key first; the default back behavior runs only when it
		// reports the key unhandled.
		if (!PopUpsManager.handleBackKey())
			super.onBackPressed();
	}

	public int getSavedOrientation()
	{
		return savedOrientation;
	}

	/** Keeps the screen on while enabled. */
	void applyFlag(boolean enabled)
	{
		// FLAG_KEEP_SCREEN_ON is added or cleared on this activity's window only.
		if (enabled)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void exitGame()
	{
		// Each static entry posts a runnable that holds instance, so it can be called from engine
		// threads.
		instance.runOnUiThread(new FinishActivityRunnable(instance));
	}

	public static void minimizeGame()
	{
		instance.runOnUiThread(new MoveTaskToBackRunnable(instance));
	}

	public static void setKeepScreenOn(boolean enabled)
	{
		instance.runOnUiThread(new ActivityFlagRunnable(instance, enabled));
	}
}
