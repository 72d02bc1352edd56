package com.solsatra.android.ANMP.GloftBCHM.GLUtils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the given views above the game's own view.
 */
public class TopLayer
{
	private static ViewGroup container = null;

	public static void SetContainer(ViewGroup viewGroup)
	{
		container = viewGroup;
	}

	/** Adds the view to the container if it has no parent yet, and brings it to the front. */
	public static void Present(View view)
	{
		// A view that already has a parent, even a different one, is not added again; only its
		// z-order changes.
		if (view.getParent() == null)
			container.addView(view);
		view.bringToFront();
	}
}
