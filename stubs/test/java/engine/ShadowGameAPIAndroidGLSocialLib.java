/*
 * Each callback logs its name and arguments to EngineCalls.
 */
package engine;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records the Play Games / Plus library's callbacks. */
@Implements(GameAPIAndroidGLSocialLib.class)
public class ShadowGameAPIAndroidGLSocialLib
{
	@Implementation
	public static void nativeGameAPINotifyAuthChanges(boolean gameDidNotComplete, String message) { EngineCalls.record("nativeGameAPINotifyAuthChanges", gameDidNotComplete, message); }
	@Implementation
	public static void nativeGameAPIComplete() { EngineCalls.record("nativeGameAPIComplete"); }
	/**
	 * Logs the raw bytes as default-charset text; null stays null.
	 */
	@Implementation
	public static void nativeGameAPICompleteWithData(String result, boolean didComplete, byte[] rawData) { EngineCalls.record("nativeGameAPICompleteWithData", result, didComplete, rawData == null ? null : new String(rawData)); }
	@Implementation
	public static void nativeGameAPIDidNotComplete(String message) { EngineCalls.record("nativeGameAPIDidNotComplete", message); }
	@Implementation
	public static void nativeGameAPISetCanceled() { EngineCalls.record("nativeGameAPISetCanceled"); }
	@Implementation
	public static void nativeGameAPIDidPlusOneButton() { EngineCalls.record("nativeGameAPIDidPlusOneButton"); }
}
