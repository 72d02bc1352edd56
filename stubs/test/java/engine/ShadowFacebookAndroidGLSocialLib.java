/*
 * Under Robolectric, each callback here logs its name and its string argument, if any, to
 * EngineCalls.
 */
package engine;

import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records the Facebook library's callbacks. */
@Implements(FacebookAndroidGLSocialLib.class)
public class ShadowFacebookAndroidGLSocialLib
{
	@Implementation
	public static void nativeOnFBFailWithError(String message) { EngineCalls.record("nativeOnFBFailWithError", message); }
	@Implementation
	public static void nativeOnFBDialogDidComplete() { EngineCalls.record("nativeOnFBDialogDidComplete"); }
	@Implementation
	public static void nativeOnFBDialogDidNotComplete() { EngineCalls.record("nativeOnFBDialogDidNotComplete"); }
	@Implementation
	public static void nativeOnFBDialogSetCancel() { EngineCalls.record("nativeOnFBDialogSetCancel"); }
	@Implementation
	public static void nativeOnFBDataLoad(String data) { EngineCalls.record("nativeOnFBDataLoad", data); }
	@Implementation
	public static void nativeTrackDeferredAppLink(String uri) { EngineCalls.record("nativeTrackDeferredAppLink", uri); }
}
