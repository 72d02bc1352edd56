/*
 * Checks that starting MainActivity publishes it to the static accessors the plugins use and
 * attaches its root view. It also checks that the plugins' resume hooks run, whose effects show up
 * as the requested orientation and a recorded engine call.
 */
package com.solsatra.android.ANMP.GloftBCHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.solsatra.android.ANMP.GloftBCHM.GLUtils.SUtils;

import engine.EngineCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Before
	public void clearEngine()
	{
		EngineCalls.clear();
	}

	@Test
	public void startHandsThePluginsTheRootAndDrivesTheirHooks()
	{
		// setup() runs create, start and resume, so the resume hooks have already run when the
		// assertions begin.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertSame(activity, SUtils.getActivity());
		assertSame(activity, MainActivity.getActivityContext());
		// The root view has been placed into the view hierarchy.
		assertTrue(activity.root.getParent() != null);
		assertSame(activity, AppDetection.activity);
		// AndroidUtilsPlugin.onResume: auto-rotate is off and no landscape was saved.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// AudioListenerPlugin.onResume reports that no other music plays.
		assertEquals("[NativeUserMusicIsPlaying(false)]", EngineCalls.named("NativeUserMusicIsPlaying").toString());
	}
}
