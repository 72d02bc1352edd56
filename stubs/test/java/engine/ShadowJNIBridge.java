/*
 * Each JNIBridge callback logs its name and arguments, in parameter order, to EngineCalls.
 */
package engine;

import com.solsatra.android.ANMP.GloftBCHM.PackageUtils.JNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in: records JNIBridge's callbacks. */
@Implements(JNIBridge.class)
public class ShadowJNIBridge
{
	@Implementation
	public static void NativeAudioFocusChanged(boolean hasFocus) { EngineCalls.record("NativeAudioFocusChanged", hasFocus); }
	@Implementation
	public static void NativeUserMusicIsPlaying(boolean isPlaying) { EngineCalls.record("NativeUserMusicIsPlaying", isPlaying); }
	@Implementation
	public static void NativeOnIGPClosed() { EngineCalls.record("NativeOnIGPClosed"); }
	@Implementation
	public static void SetUserLocation(int status, double latitude, double longitude, float accuracy, String age) { EngineCalls.record("SetUserLocation", status, latitude, longitude, accuracy, age); }
	@Implementation
	public static void NativeSetReward(int amount, String type, String text) { EngineCalls.record("NativeSetReward", amount, type, text); }
	@Implementation
	public static void SetWifiScannerResult(int status, String json) { EngineCalls.record("SetWifiScannerResult", status, json); }
	@Implementation
	public static void NativeWindowFocusChanged(boolean hasFocus) { EngineCalls.record("NativeWindowFocusChanged", hasFocus); }
	@Implementation
	public static void NativeRestartGameTime(boolean restart) { EngineCalls.record("NativeRestartGameTime", restart); }
}
