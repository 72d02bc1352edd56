/*
 * Under Robolectric, each AndroidUtilsPlugin callback here only logs its own name, without
 * arguments, to EngineCalls.
 */
package engine;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.AndroidUtilsPlugin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records AndroidUtilsPlugin's callbacks. */
@Implements(AndroidUtilsPlugin.class)
public class ShadowAndroidUtilsPlugin
{
	@Implementation
	public static void onAndroidPauseGame() { EngineCalls.record("onAndroidPauseGame"); }
	@Implementation
	public static void onAndroidResumeGame() { EngineCalls.record("onAndroidResumeGame"); }
	@Implementation
	public static void onHandleCancelButton() { EngineCalls.record("onHandleCancelButton"); }
	@Implementation
	public static void onHandleAcceptButton() { EngineCalls.record("onHandleAcceptButton"); }
	@Implementation
	public static void onHandleOtherButton() { EngineCalls.record("onHandleOtherButton"); }
	@Implementation
	public static void onAndroidPauseGameSpace() { EngineCalls.record("onAndroidPauseGameSpace"); }
	@Implementation
	public static void onAndroidResumeGameSpace() { EngineCalls.record("onAndroidResumeGameSpace"); }
	@Implementation
	public static void onHandleAcceptButtonSpace() { EngineCalls.record("onHandleAcceptButtonSpace"); }
}
