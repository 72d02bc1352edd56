/*
 * The URL is logged as the call's only argument.
 */
package engine;

import com.solsatra.android.ANMP.GloftBCHM.InGameBrowser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Engine stand-in: records the in-game browser's callback. */
@Implements(InGameBrowser.class)
public class ShadowInGameBrowser extends ShadowActivity
{
	@Implementation
	public static void onCallbackUrl(String url) { EngineCalls.record("onCallbackUrl", url); }
}
