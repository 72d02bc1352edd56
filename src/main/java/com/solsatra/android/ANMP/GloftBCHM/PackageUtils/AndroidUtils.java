package com.solsatra.android.ANMP.GloftBCHM.PackageUtils;

import com.solsatra.android.ANMP.GloftBCHM.MainActivity;

public class AndroidUtils
{
	/** Moves the game to the background. */
	public static void MinimizeApplication()
	{
		// The move goes through runOnUiThread, so it may not be done when this returns.
		MainActivity.minimizeGame();
	}
}
