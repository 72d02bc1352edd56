/*
 * Reapplies full-screen system UI flags to the full-screen ad web view whenever the system UI
 * visibility changes, so bars that reappear are hidden again.
 */
package com.solsatra.glads;

import android.os.Build;
import android.view.View;

final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {

	private View applyImmersiveFlags() {
		// KitKat and later add IMMERSIVE_STICKY; Honeycomb up to KitKat gets the other flags
		// without it; older versions set no flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
			GLAdFullScreen.webView
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    		| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			GLAdFullScreen.webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN);

		// Returns the web view itself; onSystemUiVisibilityChange ignores the result.
		return GLAdFullScreen.webView;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		applyImmersiveFlags();
	}
}
